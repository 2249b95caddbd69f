package com.meldarel.radio.model.view;

import com.meldarel.mvcadapter.MVCAction;

import java.util.Map;

/**
 * with IRadioViewBase , this interface  is as view interface , it need to notify all view object
 * with IRadioViewProxy , this interface  is as view interface , it need to notify all viewproxy object
 */

public interface IRadioViewProxy extends IRadioViewBase {

    @MVCAction("callBackGetMainFreq")
    void callBackGetMainFreq(int mainFreq);


    @MVCAction("callBackGetBand")
    void callBackGetBand(int band);


    /**
     * Receives the FM preset list as a map of Integer keys to Integer values; no ordering is
     * promised by the Map type.
     */
    @MVCAction("callBackFmPrestoreList")
    void callBackFmPrestoreList(Map<Integer, Integer> fmPrestoreList);


    @MVCAction("callBackAmPrestoreList")
    void callBackAmPrestoreList(Map<Integer, Integer> amPrestoreList);


    @MVCAction("callBackScanType")
    void callBackScanType(int scanType);


    @MVCAction("callRadioPauseState")
    void callRadioPauseState(boolean pause);


    @MVCAction("callBackPercentage")
    void callBackPercentage(int callBackPercentage);


    @MVCAction("callBackBindService")
    void callBackBindService(boolean isBindService);


    /**
     * Takes no arguments; the view clears its own FM data on this action.
     */
    @MVCAction("callBackClearFm")
    void callBackClearFm();


    @MVCAction("callBackClearAm")
    void callBackClearAm();


    /**
     * The action key "callMainFreqState" differs from the method name, so any dispatch by key must
     * use this string, not the method name.
     */
    @MVCAction("callMainFreqState")
    void callBackMainFreqState(int mainFreq);

}
