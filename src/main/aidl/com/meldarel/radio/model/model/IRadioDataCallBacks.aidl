package com.meldarel.radio.model.model;

/** The radio's reports, forwarded by IRadioDataCallBack to the views. */
interface IRadioDataCallBacks {
    void callBackGetMainFreq(int freq);
    void callBackGetBand(int band);
    void callBackFmPrestoreList(in Map fmMap);
    void callBackAmPrestoreList(in Map amMap);
    void callBackScanType(int type);
    void callBackPercentage(int process);
    void callBackClearFm();
    void callBackClearAm();
    void callBackRadioPauseState(boolean isPause);
    void callBackMainFreqState(int state);
}
