/*
 * Links views and the RadioManager. View commands arrive as IRadioModelProxy calls and go straight
 * to the manager. The manager reports changes as Handler messages 49 to 57; these become
 * IRadioDataCallBack calls, which come back through callBackNotify to notifyMessage. setContext,
 * also reached through startBasisRadio, must run before any command: it registers the model and
 * creates and starts the manager. unbindService and quitBasisRadio undo both steps. mBand and
 * mScanType hold the last band and scan type seen in messages and decide whether scan progress is
 * sent.
 */
package com.meldarel.radio.model.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.meldarel.mvcadapter.IModel;
import com.meldarel.radio.model.action.ModelActionDefine;
import com.meldarel.serial.mcu.manager.radio.RadioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * ============================================================================
 * Module: RadioModelProxy
 * <p>
 * Description:<p>
 * 收音模型代理：对接RadioManager，并将收音数据回调给界面
 * </p>
 * 
 * 
 * ============================================================================
 */
@SuppressLint("HandlerLeak")
public class RadioModelProxy extends IModel implements IRadioModelProxy{
	
	private static RadioModelProxy mRadioModelProxy = null;
	RadioManager mRadioManager;
	private IRadioDataCallBack mCallback;
	private Application mApplication;

	/**
	 * Refreshed only by message 50. 0 is treated as FM and 1 as AM. getBand() does not update it.
	 */
	private int mBand;
	/**
	 * Refreshed only by message 53, with values of zero or less stored as 0. Scan types 1, 2 and 5
	 * turn on progress reporting in message 49.
	 */
	private int mScanType;
	
	/**
	 * 同步初始化
	 */
	private static void synInit() {
		mRadioModelProxy = new RadioModelProxy();

	}
	/**
	 * Description:<p>单例模式</p>
	 * 
	 * @return {@link RadioModelProxy} 
	 */	
	public static synchronized RadioModelProxy getInstance( ) {
		// Because getInstance is synchronized, concurrent first calls build one instance. synInit
		// has no lock of its own and is called only from here.
		if (mRadioModelProxy == null) {
			synInit();
		}
		return mRadioModelProxy;
	}
	
	/**
	 * Description:<p>专门给外部设计收音主频率使用的接口，减缓不必要mRadioModelProxy 初始化工作</p>
	 * 
	 * @param application
	 */
	public void startBasisRadio(Application application){
		mApplication = application;
		// After quitBasisRadio has cleared the singleton, this only stores the application and no
		// manager is created.
		if (mRadioModelProxy!=null) {
			setContext(mApplication);
			if (!super.isModelRegister(mRadioModelProxy)) {
				super.registerModel(mRadioModelProxy);
			}
		}
	}
	
	
	/**
	 * Description:<p>专门给外部设计退出收音主频率使用的接口，减缓不必要mRadioModelProxy 初始化工作</p>
	 */
	public void quitBasisRadio(){
		// The model is unregistered and its manager quit; after this the singleton is null, and
		// getInstance makes a fresh, unregistered proxy.
		if (mRadioModelProxy!=null) {
			mRadioModelProxy.unbindService();
			mRadioModelProxy = null;
		}
	}
	
	
	

		
	
	public RadioModelProxy(){
		init();
	}
	

	@Override
	public void init() {
		super.init();
	}


	@Override
	public void release() {
		super.release();
	}

	/**
	 * Repeated calls only re-register the model if needed; the manager is created once and kept
	 * until unbindService clears it. The no-argument Handler binds to the calling thread's Looper.
	 * On a thread without one, the constructor throws, the outer catch prints the error and no
	 * manager is created.
	 */
	public void setContext(Context context){
		if (!super.isModelRegister(this)) {
			super.registerModel(this);
		}
		if (mRadioManager != null) {
			return;
		}
		try {
			// Created before the manager, so it is set when the first message arrives.
			mCallback = new IRadioDataCallBack(this);

			mRadioManager = new RadioManager(context,new Handler() {
				@Override
				public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Drops messages still queued after unbindService has cleared the manager.
						if (mRadioManager == null) {
							return;
						}
						try {
							switch (msg.what) {
							case 49:// 主频率变化
								int freq = 0 ;
								// A zero arg1 means the message carried no frequency, so the
								// current one is read from the manager.
								if (msg.arg1!=0) {
									freq = msg.arg1 ;
								}else {
									freq = mRadioManager.getMainFreq();
								}
								mCallback.callBackGetMainFreq(freq);
								// Progress is sent only during scan types 1, 2 or 5 and relies on
								// mBand from the last message 50. Example: FM freq 9775 gives
								// 1025*100/2050 = 50, while freq 8750 sends nothing.
								if (mBand == 0 && (mScanType == 5 || mScanType == 2 || mScanType ==1)) {
									int range = 2050;// FM: 8750起，进度 = (freq-8750)*100/2050
									int minfreq = 8750 ;
									int process = 100;
									if (freq > minfreq) {
										process = (freq - minfreq)*100/range;
										mCallback.callBackPercentage(process);
									}
									
								}else if(mBand == 1&& (mScanType == 5 || mScanType == 2 || mScanType ==1)){
									// Example: AM freq 1066 gives 535*100/1071 = 49 after integer
									// truncation. Unlike FM, freq 531 itself sends 0.
									int range = 1071;//531-1602KHz
									int minfreq = 531;
									int process = 100;
									if (freq >= minfreq) {
										process = (freq - minfreq )*100/range;
										mCallback.callBackPercentage(process);
									}
								}		
								break;
								
							case 50:// 波段切换
								mBand = mRadioManager.getBand();
								mCallback.callBackGetBand(mBand);
								break;
								
							case 51:// FM记忆列表
								Map fmMap = mRadioManager.getFmPrestoreList();
								mCallback.callBackFmPrestoreList(fmMap);
								break;
								
							case 52:// AM记忆列表
								Map amMap = mRadioManager.getAmPrestoreList();
								mCallback.callBackAmPrestoreList(amMap);
								break;
								
							case 53:// 扫描类型
								mScanType = mRadioManager.getScanType();
								// Every positive value is forwarded unchanged, since each branch
								// sends the same number. Zero or a negative value is stored and
								// sent as 0.
								if (mScanType>0) {// 有正常的返回值
									switch (mScanType) {
									case 1:
										mCallback.callBackScanType(1);
										break;
									case 2:
										mCallback.callBackScanType(2);
										break;
									case 3:
										mCallback.callBackScanType(3);
										break;
									case 4:
										mCallback.callBackScanType(4);
										break;
									default:
										mCallback.callBackScanType(mScanType);
										break;
									}
								}else {// 默认或者异常值
									mScanType = 0 ;
									mCallback.callBackScanType(mScanType);
								}
								break;
								
							case 54:// 清空FM记忆列表
								mCallback.callBackClearFm();
								break;
								
							case 55:// 清空AM记忆列表
								mCallback.callBackClearAm();
								break;
								
							case 56:// 收音暂停状态
								int pause = mRadioManager.getRadioPauseState();
								boolean isPause = false ;
								if (pause==1) {
									isPause = true;// 收音被暂停了
								}else {
									isPause = false;// 收音没被暂停
								}
								mCallback.callBackRadioPauseState(isPause);
								break;
								
							case 57:// LOC开关状态
								// LOC state goes out under the main-frequency-state action, as in
								// getSwitchLoc.
								int state = mRadioManager.getLocSwitch();
								mCallback.callBackMainFreqState(state);
								break;
								
							default:
								break;
							}
							
						} catch (RemoteException e) {
							// Only RemoteException is caught; other exceptions leave
							// handleMessage.
							e.printStackTrace();
						}
					}
				});
			
			// The manager is started only after the callback and handler are in place.
			mRadioManager.start();
		
		} catch (Exception e) {
			// Failures while creating or starting the manager are only printed. mRadioManager can
			// then stay null, and commands that use it throw NullPointerException.
			e.printStackTrace();
		}
	
	}
	

	/**
	 * Each overload packs its arguments into an Object array for notifyMessage; int arguments are
	 * autoboxed to Integer.
	 */
	@Override
	public void callBackNotify(String action) {		
		super.notifyMessage(action, new Object[]{});		
	}
	@Override
	public void callBackNotify(String action, int arg1) {		
		super.notifyMessage(action, new Object[]{arg1});
	}
	@Override
	public void callBackNotify(String action, int arg1, int arg2) {		
		super.notifyMessage(action, new Object[]{arg1,arg2});
	}
	@Override
	public void callBackNotify(String action, Object object) {
		// Only this overload catches exceptions from notifyMessage; the map and Boolean payloads
		// go through it.
		try {
			super.notifyMessage(action, new Object[]{object});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getMainFreq() {
		
		// Reads the frequency directly and, unlike message 49, never sends a percentage.
		int freq = mRadioManager.getMainFreq();
		callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_GET_MAIN_FREQ, freq);
	}
	
	/**
	 * Read and written only under this object's lock, both by getBand and by its retry thread.
	 */
	private int checkBandCount = 0;// 使用递归调用函数的方法的时候，控制调用次数

	@Override
	public synchronized int getBand() {
		
		int band = mRadioManager.getBand();
		// A negative band is retried on a new thread every 300 ms, up to 3 times, while the manager
		// is bound; after that the negative value itself is sent to the view and the counter is reset.
		if (band < 0 && checkBandCount < 3) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Uses the same lock as the synchronized getBand and unbindService, so this
					// null check cannot interleave with unbindService clearing the manager.
					synchronized (RadioModelProxy.this) {
						if (mRadioManager != null) {
							getBand();
						}
					}
				}
			}).start();
			checkBandCount++;
		}else {
			callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_GET_BAND, band);
			checkBandCount = 0;
		}
		// The caller gets the first read, which may be negative. A later good retry reaches views
		// only through callBackNotify.
		return band;
	}

	@Override
	public void getFmPrestoreList() {

		// The manager's map is copied into a new HashMap before it is sent.
		Map<Integer, Integer> prestoreList = new HashMap<Integer, Integer>();
		prestoreList.putAll(mRadioManager.getFmPrestoreList());
		callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_GET_FM_PRESTORE_LIST,
				prestoreList);
	}

	@Override
	public void getAmPrestoreList() {
	
		Map<Integer, Integer> prestoreList = new HashMap<Integer, Integer>();
		prestoreList.putAll(mRadioManager.getAmPrestoreList());
		callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_GET_AM_PRESTORE_LIST,
				prestoreList);
	}

	@Override
	public void getScanType() {
		
		int scanType = mRadioManager.getScanType();
		callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_SCAN_TYPE, scanType);
	}
	@Override
	public void setMainFreq(int mainFreq, int band) {
		mRadioManager.setMainFreq(mainFreq, band);
		
	}
	@Override
	public void setMainFreqForAmFmList(int mainFreq, int band, int index) {
		mRadioManager.setMainFreq(mainFreq, band, index);
	}
	@Override
	public void storeMainFreq(int band,int index) {
		
		mRadioManager.storeMainFreq(band, index);
	}
	@Override
	public void setBandByType(int type) {
		// Compares against the manager's band, not the cached mBand. When they match, only types 1
		// and 0 refresh a list; other types do nothing.
		if (type == mRadioManager.getBand()) {// 波段未变，只刷新记忆列表
			if (type == 1) {// AM
				getAmPrestoreList();
			} else if (type == 0) {// FM
				getFmPrestoreList();
			}
		} else {// 需要改变电台状态
			// This call does not report the band change itself.
			mRadioManager.setBand(type);
		}

	}
	@Override
	public void setBand() {
		
		mRadioManager.setBand();
	}
	@Override
	public void scanFreq() {
		
		mRadioManager.scanFreq();
	}
	@Override
	public void autoStoreFreq() {
		
		mRadioManager.autoStoreFreq();
	}
	@Override
	public void singleStepNext() {
		
		mRadioManager.singleStepNext();
	}
	@Override
	
	public void singleStepPrev() {
		
		mRadioManager.singleStepPrev();
	}
	@Override
	public void sreachNext() {
		
		mRadioManager.sreachNext();
	}
	@Override
	public void sreachPrev() {
		
		mRadioManager.sreachPrev();
	}
	
	@Override
	public void setRadioPauseState(boolean isPause) {
		
		// Encodes paused as 1 and anything else as 0, the same encoding getRadioPauseState and
		// message 56 read back.
		if (isPause) {
			mRadioManager.setRadioPauseState(1);
		} else {
			mRadioManager.setRadioPauseState(0);
		}
		
	}
	@Override
	public boolean getRadioPauseState() {
		
		boolean isPause = false;
		int pauseState = mRadioManager.getRadioPauseState();
		if (pauseState == 1) {
			isPause = true;// 收音被暂停了
		} else {
			isPause = false;// 收音没被暂停
		}
		// Besides returning the state, this pushes it through the callback, which reaches views
		// via callBackNotify as a Boolean.
		if (mCallback!=null) {
			try {
				mCallback.callBackRadioPauseState(isPause);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return isPause;
	}

	@Override
	public void bindService() {
		// Leaves the manager untouched and only notifies views with Boolean true under the
		// bind-service action.
		callBackNotify(ModelActionDefine.TO_VIEW_CALLBACK_BIND_SERVICE, Boolean.valueOf(true));
	}
	@Override
	public synchronized void unbindService() {
		// Clearing the manager after quit lets a later setContext build a new one instead of
		// returning early. The lock is shared with getBand's retry thread.
		if (super.isModelRegister(this)) {
			super.unregisterModel(this);
		}
		if (mRadioManager != null) {
			mRadioManager.quit();
			mRadioManager = null;
		}
	}

	@Override
	public void setSwitchLoc() {
		Log.i("dcy.logcat", "setSwitchLoc----radiomodel");
		// This call does not report the new LOC state; message 57 or getSwitchLoc does.
		mRadioManager.switchLOC();
	}

	@Override
	public void getSwitchLoc() {
		int state = mRadioManager.getLocSwitch();
		callBackNotify(ModelActionDefine.TO_VIEW_CALLbACK_MAIN_FREQ_STATE, state);
	}


	
}
