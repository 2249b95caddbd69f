/*
 * Stand-in for the head unit's MCU radio manager, which drives the radio tuner over the serial
 * link. It keeps the tuner's state in memory and reports each change to the given Handler as a
 * message, as RadioModelProxy reads them. Stations on air are the frequencies in the system
 * property radio.stations (comma-separated; none when unset).
 */
package com.meldarel.serial.mcu.manager.radio;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioManager {

	private static final int MSG_MAIN_FREQ = 49;
	private static final int MSG_BAND = 50;
	/** Plus the band: 51 FM list, 52 AM list. */
	private static final int MSG_FM_LIST = 51;
	private static final int MSG_SCAN_TYPE = 53;
	/** Plus the band: 54 FM list cleared, 55 AM list cleared. */
	private static final int MSG_FM_CLEARED = 54;
	private static final int MSG_PAUSE = 56;
	private static final int MSG_LOC = 57;

	private static final int SCAN = 1;
	private static final int AUTO_STORE = 2;
	private static final int SEEK_UP = 3;
	private static final int SEEK_DOWN = 4;

	/** Index 0 is FM, 1 is AM. */
	private static final int[] MIN = {8750, 531};
	private static final int[] MAX = {10800, 1602};
	private static final int[] STEP = {10, 9};

	private final Handler mHandler;
	private boolean mStarted;
	private int mBand;
	private final int[] mFreq = {MIN[0], MIN[1]};
	private final List<Map<Integer, Integer>> mLists = Arrays.<Map<Integer, Integer>>asList(
			new HashMap<Integer, Integer>(), new HashMap<Integer, Integer>());
	private int mScanType;
	private int mPauseState;
	private int mLoc;

	/** Where the seek or sweep under way began, and whether it has passed an end of the band. */
	private int mWalkStart;
	private boolean mWrapped;
	private final Runnable mWalkStep = new Runnable() {
		@Override
		public void run() {
			walkStep();
		}
	};

	public RadioManager(Context context, Handler handler) {
		mHandler = handler;
	}

	public void start() {
		mStarted = true;
	}

	public void quit() {
		mStarted = false;
		mHandler.removeCallbacks(mWalkStep);
	}

	public int getMainFreq() {
		return mFreq[mBand];
	}

	public int getBand() {
		return mBand;
	}

	public Map<Integer, Integer> getFmPrestoreList() {
		return mLists.get(0);
	}

	public Map<Integer, Integer> getAmPrestoreList() {
		return mLists.get(1);
	}

	public int getScanType() {
		return mScanType;
	}

	public int getRadioPauseState() {
		return mPauseState;
	}

	public int getLocSwitch() {
		return mLoc;
	}

	public boolean setMainFreq(int freq, int band) {
		if (band < 0 || band > 1 || freq < MIN[band] || freq > MAX[band]) {
			return false;
		}
		if (band != mBand) {
			mBand = band;
			report(MSG_BAND, 0);
		}
		tune(freq);
		return true;
	}

	/** Tunes to a frequency picked from the list at index. */
	public boolean setMainFreq(int freq, int band, int index) {
		return setMainFreq(freq, band);
	}

	public boolean storeMainFreq(int band, int index) {
		if (band < 0 || band > 1) {
			return false;
		}
		mLists.get(band).put(index, mFreq[band]);
		report(MSG_FM_LIST + band, 0);
		return true;
	}

	public boolean setBand(int type) {
		if (type < 0 || type > 1) {
			return false;
		}
		mBand = type;
		report(MSG_BAND, 0);
		tune(mFreq[type]);
		report(MSG_FM_LIST + type, 0);
		return true;
	}

	public boolean setBand() {
		return setBand(1 - mBand);
	}

	public boolean singleStepNext() {
		tune(next(mFreq[mBand], 1, Collections.<Integer>emptyList()));
		return true;
	}

	public boolean singleStepPrev() {
		tune(next(mFreq[mBand], -1, Collections.<Integer>emptyList()));
		return true;
	}

	public boolean sreachNext() {
		return beginWalk(SEEK_UP);
	}

	public boolean sreachPrev() {
		return beginWalk(SEEK_DOWN);
	}

	public boolean scanFreq() {
		return beginWalk(SCAN);
	}

	public boolean autoStoreFreq() {
		mLists.get(mBand).clear();
		report(MSG_FM_CLEARED + mBand, 0);
		return beginWalk(AUTO_STORE);
	}

	public boolean setRadioPauseState(int state) {
		mPauseState = state == 1 ? 1 : 0;
		report(MSG_PAUSE, 0);
		return true;
	}

	public boolean switchLOC() {
		mLoc = 1 - mLoc;
		report(MSG_LOC, 0);
		return true;
	}

	private void report(int what, int arg1) {
		if (mStarted) {
			mHandler.obtainMessage(what, arg1, 0).sendToTarget();
		}
	}

	private void tune(int freq) {
		mFreq[mBand] = freq;
		report(MSG_MAIN_FREQ, freq);
	}

	/** The frequency one step from freq, or the first station on the way; wraps at the ends. */
	private int next(int freq, int direction, List<Integer> stations) {
		int next = freq + direction * STEP[mBand];
		for (int station : stations) {
			if ((station - freq) * direction > 0 && (next - station) * direction > 0) {
				next = station;
			}
		}
		if (next > MAX[mBand]) {
			return MIN[mBand];
		}
		return next < MIN[mBand] ? MAX[mBand] : next;
	}

	private static List<Integer> stations() {
		List<Integer> stations = new ArrayList<Integer>();
		for (String station : System.getProperty("radio.stations", "").split(",")) {
			if (!station.trim().isEmpty()) {
				stations.add(Integer.valueOf(station.trim()));
			}
		}
		return stations;
	}

	/** A seek starts from the current frequency; a sweep from the lowest one of the band. */
	private boolean beginWalk(int scanType) {
		mHandler.removeCallbacks(mWalkStep);
		mScanType = scanType;
		report(MSG_SCAN_TYPE, 0);
		mWalkStart = mFreq[mBand];
		mWrapped = false;
		if (scanType == SEEK_UP || scanType == SEEK_DOWN) {
			mHandler.post(mWalkStep);
		} else {
			arrive(MIN[mBand], stations());
		}
		return true;
	}

	/** One step of a seek or sweep, each posted on the handler as its own message. */
	private void walkStep() {
		int direction = mScanType == SEEK_DOWN ? -1 : 1;
		int from = mFreq[mBand];
		List<Integer> stations = stations();
		int to = next(from, direction, stations);
		mWrapped |= (to - from) * direction < 0;
		if (mWrapped && (mScanType == SCAN || mScanType == AUTO_STORE)) {
			Integer first = mScanType == AUTO_STORE ? mLists.get(mBand).get(0) : null;
			endWalk(first == null ? mWalkStart : first);
		} else if (mWrapped && (to - mWalkStart) * direction >= 0) {
			endWalk(mWalkStart);
		} else {
			arrive(to, stations);
		}
	}

	private void arrive(int freq, List<Integer> stations) {
		tune(freq);
		if (!stations.contains(freq)) {
			mHandler.post(mWalkStep);
		} else if (mScanType == AUTO_STORE) {
			Map<Integer, Integer> list = mLists.get(mBand);
			list.put(list.size(), freq);
			mHandler.post(mWalkStep);
		} else {
			endWalk(freq);
		}
	}

	/** Clears the scan type, reports an auto store's list and tunes to where the walk ends. */
	private void endWalk(int freq) {
		if (mScanType == AUTO_STORE) {
			report(MSG_FM_LIST + mBand, 0);
		}
		mScanType = 0;
		report(MSG_SCAN_TYPE, 0);
		if (freq != mFreq[mBand]) {
			tune(freq);
		}
	}
}
