/*
 * Records each IRadioViewProxy callback as a "name value" string, or throws the set failure in its
 * place, so tests can compare the calls and their order as plain strings.
 */
package com.meldarel.radio.model.model;

import android.content.ContextWrapper;

import com.meldarel.radio.model.view.IRadioViewProxy;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A screen of the app: keeps each call it gets as "name value", or throws failure when set. */
class RecordingView extends ContextWrapper implements IRadioViewProxy {
	/**
	 * Copy-on-write, since a getBand retry in RadioRulesTest may add to it from another thread
	 * while the test thread reads it.
	 */
	final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Holds the map exactly as passed, so a test can tell whether the callback copied it.
	 */
	Map<Integer, Integer> lastList;
	RuntimeException failure;

	RecordingView() {
		super(RuntimeEnvironment.getApplication());
	}

	/**
	 * failure is thrown before anything is added, so a failing call leaves calls unchanged.
	 */
	private void record(String call) {
		if (failure != null) {
			throw failure;
		}
		calls.add(call);
	}

	/**
	 * Returns the latest call of that name, or null; the trailing space keeps "scan" from matching
	 * "scanType 0".
	 */
	String last(String name) {
		String found = null;
		for (String call : calls) {
			if (call.startsWith(name + " ")) {
				found = call;
			}
		}
		return found;
	}

	@Override public void callBackGetMainFreq(int mainFreq) { record("freq " + mainFreq); }
	@Override public void callBackGetBand(int band) { record("band " + band); }
	@Override public void callBackFmPrestoreList(Map<Integer, Integer> list) { lastList = list; record("fm " + list); }
	@Override public void callBackAmPrestoreList(Map<Integer, Integer> list) { lastList = list; record("am " + list); }
	@Override public void callBackScanType(int scanType) { record("scanType " + scanType); }
	@Override public void callRadioPauseState(boolean pause) { record("pause " + pause); }
	@Override public void callBackPercentage(int percentage) { record("percent " + percentage); }
	@Override public void callBackBindService(boolean isBindService) { record("bind " + isBindService); }
	@Override public void callBackClearFm() { record("clearFm"); }
	@Override public void callBackClearAm() { record("clearAm"); }
	@Override public void callBackMainFreqState(int state) { record("loc " + state); }
}
