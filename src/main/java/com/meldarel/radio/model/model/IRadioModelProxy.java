/*
 * Declares the commands views can send to the radio model and the notification entry points its
 * callback uses. The @MVCAction tags carry ViewActionDefine strings. getFmPrestoreList and
 * getAmPrestoreList have no tag and are called by RadioModelProxy.setBandByType. The
 * callBackNotify overloads take a ModelActionDefine action with no argument, one or two ints, or
 * one object.
 */
package com.meldarel.radio.model.model;

import com.meldarel.mvcadapter.IModelInterface;
import com.meldarel.mvcadapter.MVCAction;
import com.meldarel.radio.model.action.ViewActionDefine;

/**
 * ============================================================================
 * Module: RadioModelProxy
 * <p>
 * Description:<p>
 * Proxy:配合AIDL进行
 * </p>
 * 
 * 
 * ============================================================================
 */
public interface IRadioModelProxy extends IModelInterface {

	/**
	 * 绑定服务
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_BIND_SERVICE)
	public void bindService();
	
	
	/**
	 * 解绑服务
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_UN_BIND_SERVICE)
	public void unbindService();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SET_MAIN_PREQ)
	public void setMainFreq(int mainFreq, int band);
	
	/**
	 * Same as setMainFreq, but the prestore index is also passed to the three-argument
	 * RadioManager.setMainFreq.
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_SET_MAIN_FREQ_FOR_AMFMLIST)
	public void setMainFreqForAmFmList(int mainFreq, int band ,int index);
	
	/**
	 * Has the manager store the current frequency under the given band and prestore index.
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_STORE_MAIN_FREQ)
	public void storeMainFreq(int band,int index);
	
	@MVCAction(ViewActionDefine.TO_MODEL_GET_MAIN_PREQ)
	public void getMainFreq();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SET_BAND_BY_TYPE)
	public void setBandByType(int type);
	
	@MVCAction(ViewActionDefine.TO_MODEL_SET_BAND)
	public void setBand();
	
	/**
	 * Returns the first read from the manager. In RadioModelProxy a negative read schedules
	 * retries that report later through callBackNotify.
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_GET_BAND)
	public int getBand();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SCAN_FREQ)
	public void scanFreq();
	
	@MVCAction(ViewActionDefine.TO_MODEL_AUTO_STORE_FREQ)
	public void autoStoreFreq();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SINGLE_STEP_NEXT)
	public void singleStepNext();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SINGLE_STEP_PREV)
	public void singleStepPrev();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SCREACH_NEXT)
	public void sreachNext();
	
	@MVCAction(ViewActionDefine.TO_MODEL_SREACH_PREV)
	public void sreachPrev();
	
	public void getFmPrestoreList();
	public void getAmPrestoreList();
	
	
	@MVCAction(ViewActionDefine.TO_MODEL_SCAN_TYPE)
	public void getScanType();

	
	@MVCAction(ViewActionDefine.TO_MODEL_SET_RADIO_PAUSE_STATE)
	public void setRadioPauseState(boolean isPause);
	
	
	/**
	 * True only when the manager reports 1. The implementation also pushes the result to views.
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_GET_RADIO_PAUSE_STATE)
	public boolean getRadioPauseState();
	
	
	/**
	 * The int forms autobox their arguments; booleans and maps use the Object form, which in
	 * RadioModelProxy is the only overload that catches exceptions.
	 */
	public void callBackNotify(String action);
	public void callBackNotify(String action, int arg1);
	public void callBackNotify(String action, int arg1 , int arg2);
	public void callBackNotify(String action, Object object);
	
	/**
	 * Toggles LOC without an argument; getSwitchLoc reports the state under the
	 * main-frequency-state action.
	 */
	@MVCAction(ViewActionDefine.TO_MODEL_SET_SWITCHLOC)
	public void setSwitchLoc();
	
	@MVCAction(ViewActionDefine.TO_MODEL_GET_SWITCHLOC)
	public void getSwitchLoc();

}
