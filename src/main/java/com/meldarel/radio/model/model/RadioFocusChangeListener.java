/*
 * Tracks audio focus for the radio. One shared listener requests focus with stream type 11 and
 * AUDIOFOCUS_GAIN, and each focus change from AudioManager is stored as the current status. Obtain
 * the instance through getInstance: registration and release both pass the static sListener rather
 * than this.
 */
package com.meldarel.radio.model.model;

import android.content.Context;
import android.media.AudioManager;

/**
 * ============================================================================
 * Module: RadioFocusChangeListener
 * <p>
 * Description:<p>
 * 收音音频焦点监听
 * </p>
 * 
 * 
 * ============================================================================
 */
public class RadioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
	private static RadioFocusChangeListener sListener;
	private AudioManager mAudioManager = null;
	/**
	 * Stays at -1 until the first onAudioFocusChange. The result of requestAudioFocus is not
	 * stored.
	 */
	private int mFocusStatus= -1;
	/**
	 * While true, registerAudioMangager does nothing. No code in this class sets it.
	 */
	public static boolean isHasRegisterAuto = false;
	
	private static synchronized void iniListener() {
		if (sListener == null) {
			sListener = new RadioFocusChangeListener();
		}
	}
	
	public void registerAudioMangager(Context context) {
		if (!isHasRegisterAuto) {
			iniAudioManager(context);
			// 11：平台自定义的音频流类型
			mAudioManager.requestAudioFocus(sListener, 
			        				11, 
			        				AudioManager.AUDIOFOCUS_GAIN);
			
		}
	}

	private void iniAudioManager(Context context){
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
	}
	
	public void unRegisterAudioMangager() {
		// Focus is abandoned only if registerAudioMangager obtained the AudioManager.
		if (mAudioManager != null) {
			mAudioManager.abandonAudioFocus(sListener);
		}
	}
	
	/**
	 * The null check here has no lock; iniListener checks again under the class lock, so
	 * concurrent first calls create one instance.
	 */
	public static RadioFocusChangeListener getInstance() {
		if (sListener == null) {
			iniListener();
		}
		return sListener;
	}
	
	/**
	 * Stores the focus status it is given and returns it.
	 */
	public int setFocusStatus(int status){
		mFocusStatus = status;
		return mFocusStatus;
	}
	
	public int getFocusStatus(){
		return mFocusStatus;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		setFocusStatus(focusChange);
	}
	
}
