/*
 * Holds the action strings the radio model sends to views. IRadioDataCallBack and RadioModelProxy
 * pass each of them to callBackNotify with its payload: an int frequency, band, scan type,
 * percentage or LOC state; a copied map for the prestore lists; a Boolean for the bind and pause
 * actions; or nothing for the two clear actions.
 */
package com.meldarel.radio.model.action;

/**
 * Only the string values travel with a notification, so changing a value changes the action views
 * receive, while renaming a constant does not.
 */
public class ModelActionDefine {
	
	//获取主频率
	public static final String TO_VIEW_CALLBACK_GET_MAIN_FREQ="callBackGetMainFreq";
	
	//获取当前波段
	public static final String TO_VIEW_CALLBACK_GET_BAND="callBackGetBand";
	
	//获取FM波段记忆列表
	public static final String TO_VIEW_CALLBACK_GET_FM_PRESTORE_LIST="callBackFmPrestoreList";
	//获取AM波段记忆列表
	public static final String TO_VIEW_CALLBACK_GET_AM_PRESTORE_LIST="callBackAmPrestoreList";
	//获取当前所处于的Type数据：播放或者无数据
	public static final String TO_VIEW_CALLBACK_SCAN_TYPE="callBackScanType";
	
	//收音服务进行绑定
	public static final String TO_VIEW_CALLBACK_BIND_SERVICE="callBackBindService";
	//扫描进度百分百
	public static final String  TO_VIEW_CALLBACK_PERCENTAGE="callBackPercentage";
	//清空AM记忆列表
	public final static String TO_VIEW_CALLBACK_CLEAR_AM = "callBackClearAm";
	//清空FM记忆列表
	public final static String TO_VIEW_CALLBACK_CLEAR_FM = "callBackClearFm";
	
	//收音暂停状态
	public final static String TO_VIEW_CALLbACK_RADIO_PAUSE_STATE = "callRadioPauseState";
	
	//主频率状态切换
	public final static String TO_VIEW_CALLbACK_MAIN_FREQ_STATE = "callMainFreqState";
	
	

}
