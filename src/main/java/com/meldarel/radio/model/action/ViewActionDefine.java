/*
 * Holds the action strings for view-to-model commands. Each constant is the argument of an
 * @MVCAction annotation on an IRadioModelProxy method, and RadioModelProxy implements that method
 * mostly by calling RadioManager directly.
 */
package com.meldarel.radio.model.action;

/**
 * Each value equals the name of the method it tags, even where the constant name differs. For
 * example, TO_MODEL_SCREACH_NEXT holds "sreachNext" and TO_MODEL_SCAN_TYPE holds "getScanType".
 * The prestore-list getters have no constant here.
 */
public class ViewActionDefine {
	//设置主频率
	public static final String TO_MODEL_SET_MAIN_PREQ="setMainFreq";
	
	//存储主频率
	public static final String TO_MODEL_STORE_MAIN_FREQ="storeMainFreq";
	
	//专业给预设AM、FM预设列表使用的方法 
	public static final String TO_MODEL_SET_MAIN_FREQ_FOR_AMFMLIST="setMainFreqForAmFmList";
	
	//获取当前主频率
	public static final String TO_MODEL_GET_MAIN_PREQ="getMainFreq";
	
	//设置波段类型
	public static final String TO_MODEL_SET_BAND_BY_TYPE="setBandByType";
	
	//设置波段在FM/AM中切换
	public static final String TO_MODEL_SET_BAND="setBand";
	
	//获取波段
	public static final String TO_MODEL_GET_BAND="getBand";
	
	//搜台
	public static final String TO_MODEL_SCAN_FREQ="scanFreq";
	
	//电台自动存储
	public static final String TO_MODEL_AUTO_STORE_FREQ="autoStoreFreq";
	
	//当前频率数据centerFreq+单位
	public static final String TO_MODEL_SINGLE_STEP_NEXT="singleStepNext";
	
	//当前频率数据centerFreq-单位
	public static final String TO_MODEL_SINGLE_STEP_PREV="singleStepPrev";
	
	//切台，向上搜索
	public static final String TO_MODEL_SCREACH_NEXT="sreachNext";
	
	//切台，向下搜索
	public static final String TO_MODEL_SREACH_PREV="sreachPrev";
	
	//获取扫描类型
	public static final String TO_MODEL_SCAN_TYPE="getScanType";
	
	//收音服务绑定
	public static final String TO_MODEL_BIND_SERVICE="bindService";
	
	//收音服务解绑
	public static final String TO_MODEL_UN_BIND_SERVICE="unbindService";

	//收音暂停状态设置
	public static final String TO_MODEL_SET_RADIO_PAUSE_STATE="setRadioPauseState";
	
	//收音暂停状态获取
	public static final String TO_MODEL_GET_RADIO_PAUSE_STATE="getRadioPauseState";
	
	//主频中频切换
	public static final String TO_MODEL_SET_SWITCHLOC="setSwitchLoc";
	
	// 获取主中频频率
	public static final String TO_MODEL_GET_SWITCHLOC="getSwitchLoc";
}
