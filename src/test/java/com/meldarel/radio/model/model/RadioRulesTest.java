/*
 * Checks the rules the radio jobs rest on by driving the model directly. setUp swaps the model's
 * manager for a SetManager on the same handler, so the test sends the handler's messages itself
 * with report and chooses what the model's get calls answer. Other tests go through the model's
 * callback class and the MVC adapter, whose dispatch picks methods by MVCAction value.
 */
package com.meldarel.radio.model.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meldarel.radio.model.view.RadioViewProxy;
import com.meldarel.serial.mcu.manager.radio.RadioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules the jobs rest on: the model's handler, its callbacks, and the MVC adapter. */
@RunWith(RobolectricTestRunner.class)
public class RadioRulesTest {
	/** Answers the band, scan type and pause state that a test sets; -1 while the band is unknown. */
	static class SetManager extends RadioManager {
		int band;
		int scanType;
		int pause;
		int unknownBands;

		SetManager(Handler handler) {
			super(RuntimeEnvironment.getApplication(), handler);
		}

		/**
		 * Each call while unknownBands is positive uses one up, so with 2 left the calls answer
		 * -1, -1, then band.
		 */
		@Override public int getBand() { return unknownBands-- > 0 ? -1 : band; }
		@Override public int getScanType() { return scanType; }
		@Override public int getRadioPauseState() { return pause; }
	}

	private final RadioViewProxy proxy = RadioViewProxy.getInstance();
	private final RecordingView view = new RecordingView();
	private RadioModelProxy model;
	private SetManager manager;
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		proxy.createRadioProxy(RuntimeEnvironment.getApplication());
		proxy.registerProxyView((Context) view);
		model = RadioModelProxy.getInstance();
		// The handler that setContext gave the manager it made.
		handler = ReflectionHelpers.getField(model.mRadioManager, "mHandler");
		// SetManager is never started, so its inherited report sends nothing; only messages sent
		// through report reach the model.
		manager = new SetManager(handler);
		model.mRadioManager = manager;
	}

	@After
	public void tearDown() throws Exception {
		proxy.notifyMessage("unbindService", new Object[]{});
		proxy.unRegisterProxyView((Context) view);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Posts a message as the manager would and idles so the model handles it; 49 carries a main
	 * frequency in arg1, 50 the band, 53 the scan type and 56 the pause state.
	 */
	private void report(int what, int arg1) {
		handler.obtainMessage(what, arg1, 0).sendToTarget();
		idle();
	}

	@Test
	public void scanProgressFollowsBandAndScanType() {
		manager.scanType = 1;
		report(53, 0);
		// With scan type 1 on FM, 9775 is (9775 - 8750) / (10800 - 8750) = 1025 / 2050 of the
		// band, reported as 50 percent; the test expects no percent for the lowest frequency 8750.
		report(49, 9775);
		report(49, 8750);
		assertEquals(Arrays.asList("scanType 1", "freq 9775", "percent 50", "freq 8750"), view.calls);
		view.calls.clear();
		manager.band = 1;
		report(50, 0);
		report(49, 1066);
		report(49, 530);
		assertEquals(Arrays.asList("band 1", "freq 1066", "percent 49", "freq 530"), view.calls);
		view.calls.clear();
		for (int type : new int[]{0, 3, 4}) {
			manager.scanType = type;
			report(53, 0);
			report(49, 1066);
		}
		assertFalse(String.join(",", view.calls).contains("percent"));
	}

	@Test
	public void oddScanTypeAndPauseValuesReachTheViewAsDefaults() {
		manager.scanType = -2;
		report(53, 0);
		manager.pause = 2;
		report(56, 0);
		assertEquals(Arrays.asList("scanType 0", "pause false"), view.calls);
	}

	@Test
	public void getBandRetriesWhileTheBandIsUnknown() throws Exception {
		manager.band = 1;
		manager.unknownBands = 2;
		assertEquals(-1, model.getBand());
		// The retry is awaited by sleeping, not by idling the main looper: up to 50 waits of 100
		// ms.
		for (int i = 0; i < 50 && view.calls.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Collections.singletonList("band 1"), view.calls);
		// Unbinding during the retry delay ends the retries without a crash.
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler given = Thread.getDefaultUncaughtExceptionHandler();
		// A crash in the retry thread would go to the default handler instead of failing the test,
		// so the handler collects it and is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			manager.unknownBands = 1;
			model.getBand();
			model.unbindService();
			Thread.sleep(700);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(given);
		}
		assertEquals(Collections.emptyList(), crashes);
	}

	@Test
	public void setBandByTypeWithTheSameBandRefreshesItsList() {
		// The inherited storeMainFreq files the current FM frequency 8750 at index 3; its report
		// is dropped because the manager is not started.
		model.storeMainFreq(0, 3);
		idle();
		view.calls.clear();
		// The band is already 0, so the test expects only the FM list again and no band report.
		proxy.notifyMessage("setBandByType", new Object[]{0});
		idle();
		assertEquals(Arrays.asList("fm {3=8750}"), view.calls);
	}

	@Test
	public void callbackCopiesListsAndRefusesNull() throws Exception {
		final IRadioDataCallBack callback = new IRadioDataCallBack(model);
		assertThrows(NullPointerException.class, () -> callback.callBackFmPrestoreList(null));
		assertTrue(view.calls.isEmpty());
		Map<Integer, Integer> list = new HashMap<Integer, Integer>();
		list.put(0, 531);
		callback.callBackAmPrestoreList(list);
		assertEquals(list, view.lastList);
		assertNotSame(list, view.lastList);
	}

	@Test
	public void adapterCallsByAnnotationOnceAndPassesFailuresOn() throws Exception {
		// Actions match by MVCAction value, not method name, so the test expects this name and
		// getFmPrestoreList through the proxy to reach no view and return null.
		model.callBackNotify("callBackMainFreqState", 1);
		assertNull(proxy.notifyMessage("getFmPrestoreList", new Object[]{}));
		assertTrue(view.calls.isEmpty());
		// Registering the same view again must not double the call that follows.
		proxy.registerProxyView((Context) view);
		model.callBackNotify("callMainFreqState", 1);
		assertEquals(Arrays.asList("loc 1"), view.calls);

		view.failure = new IllegalStateException("view failed");
		// The test expects the bind callback's failure to stay inside, while the one from
		// callBackGetBand comes out as the same IllegalStateException that MVCCreator.invoke
		// rethrows unwrapped.
		model.callBackNotify("callBackBindService", Boolean.TRUE);
		assertThrows(IllegalStateException.class, () -> model.callBackNotify("callBackGetBand", 1));
	}

	@Test
	public void reportsAfterUnbindAreDropped() {
		handler.obtainMessage(49, 9775, 0).sendToTarget();
		proxy.notifyMessage("unbindService", new Object[]{});
		idle();
		assertTrue(view.calls.isEmpty());
	}
}
