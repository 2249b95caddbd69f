/*
 * Receives radio events as an AIDL callback stub and forwards each one to
 * IRadioModelProxy.callBackNotify with the matching ModelActionDefine action. RadioModelProxy
 * creates it with itself as the proxy and calls it directly from its RadioManager handler and from
 * getRadioPauseState. Int payloads use the int overload. Maps are copied into new HashMaps and the
 * pause flag is boxed to Boolean; both go through the Object overload.
 */
package com.meldarel.radio.model.model;

import android.os.RemoteException;
import android.util.Log;

import com.meldarel.radio.model.action.ModelActionDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * ============================================================================
 * Module: IRadioDataCallBack
 * <p>
 * Description:<p>
 * AIDL CallBack Class
 * </p>
 * 
 * 
 * ============================================================================
 */
public class IRadioDataCallBack extends IRadioDataCallBacks.Stub{

	/**
	 * Target of every forwarded event; set once in the constructor.
	 */
	private IRadioModelProxy mRadioModelProxy;
	
	/**
	 * 注册交互者
	 * 
	 * @param mRadioModelProxy
	 */
	public IRadioDataCallBack(IRadioModelProxy mRadioModelProxy){
		this.mRadioModelProxy = mRadioModelProxy;
	}	
	@Override
	public void callBackGetMainFreq(int freq) throws RemoteException {
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_GET_MAIN_FREQ, freq);
	}
	
	@Override
	public void callBackGetBand(int band) throws RemoteException {
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_GET_BAND, band);
	}
	@Override
	public void callBackFmPrestoreList(Map fmMap) throws RemoteException {
		// The raw incoming Map is copied unchecked into a new HashMap, so the view gets its own
		// map. A null map makes putAll throw NullPointerException.
		Map<Integer,Integer> prestoreList = new HashMap<Integer, Integer>();
		prestoreList.putAll(fmMap);
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_GET_FM_PRESTORE_LIST, prestoreList);
	}
	@Override
	public void callBackAmPrestoreList(Map amMap) throws RemoteException {
	
		// Same copy as the FM list, under the AM action.
		Map<Integer,Integer> prestoreList =new HashMap<Integer, Integer>();
		prestoreList.putAll(amMap);
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_GET_AM_PRESTORE_LIST, prestoreList);
	}
	@Override
	public void callBackScanType(int type) throws RemoteException {
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_SCAN_TYPE, type);
	}
	@Override
	public void callBackPercentage(int process) throws RemoteException {
		mRadioModelProxy.callBackNotify(
				ModelActionDefine.TO_VIEW_CALLBACK_PERCENTAGE, process);
		
	}
	
	@Override
	public void callBackClearFm() throws RemoteException {
		// Clear events carry no payload, so the one-argument overload sends an empty argument
		// array.
		mRadioModelProxy.callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_CLEAR_FM);
	}
	@Override
	public void callBackClearAm() throws RemoteException {
		mRadioModelProxy.callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_CLEAR_AM);
	}
	@Override
	public void callBackRadioPauseState(boolean isPause) throws RemoteException {
		// Boxing to Boolean selects the Object overload of callBackNotify rather than an int one.
		mRadioModelProxy.callBackNotify(ModelActionDefine.TO_VIEW_CALLbACK_RADIO_PAUSE_STATE, Boolean.valueOf(isPause));
		
	}
	@Override
	public void callBackMainFreqState(int state) throws RemoteException {
		Log.i("dcy.logcat", "callBackMainFreqState--radiomodel");
		mRadioModelProxy.callBackNotify(ModelActionDefine.TO_VIEW_CALLbACK_MAIN_FREQ_STATE, state);
		
	}

}
