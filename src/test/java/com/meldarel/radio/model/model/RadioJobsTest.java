/*
 * Runs each radio job through the shared RadioViewProxy by its action name and checks the "name
 * value" calls a RecordingView collects. Every job goes through act, which idles the main looper,
 * so the manager's reports and each posted seek or sweep step reach the view before the assertions
 * read view.calls. Station lists come from the radio.stations property, which tearDown clears
 * along with the unbind and unregistration.
 */
package com.meldarel.radio.model.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.meldarel.radio.model.view.RadioViewProxy;
import com.meldarel.serial.mcu.manager.radio.RadioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job the way an app runs it: through RadioViewProxy, by the ViewActionDefine names. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
	private final RadioViewProxy proxy = RadioViewProxy.getInstance();
	private final RecordingView view = new RecordingView();

	@Before
	public void setUp() throws Exception {
		proxy.createRadioProxy(RuntimeEnvironment.getApplication());
		proxy.registerProxyView((Context) view);
	}

	@After
	public void tearDown() throws Exception {
		proxy.notifyMessage("unbindService", new Object[]{});
		proxy.unRegisterProxyView(view);
		System.clearProperty("radio.stations");
	}

	/**
	 * Returns what notifyMessage returned, for the get jobs whose value a test checks, such as
	 * getBand giving 0.
	 */
	private Object act(String action, Object... args) {
		Object result = proxy.notifyMessage(action, args);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void bindReportsBound() {
		act("bindService");
		assertEquals(Arrays.asList("bind true"), view.calls);
	}

	@Test
	public void tunesAndReadsTheFrequency() {
		// 9775 on band 0 lies inside 8750 to 10800, so it tunes and reports one frequency and no
		// band, the band already being 0.
		act("setMainFreq", 9775, 0);
		assertEquals(Arrays.asList("freq 9775"), view.calls);
		view.calls.clear();
		act("getMainFreq");
		assertEquals(Arrays.asList("freq 9775"), view.calls);
	}

	@Test
	public void switchesBand() {
		act("setBandByType", 1);
		assertEquals("band 1", view.last("band"));
		act("setBand");
		assertEquals("band 0", view.last("band"));
		view.calls.clear();
		assertEquals(0, act("getBand"));
		assertEquals(Arrays.asList("band 0"), view.calls);
	}

	@Test
	public void storesAndListsPresets() {
		act("setMainFreq", 9775, 0);
		act("storeMainFreq", 0, 0);
		// This moves the tuner to AM at 1066, so storeMainFreq(1, 2) files 1066 at AM index 2
		// while FM keeps 9775 at index 0.
		act("setMainFreqForAmFmList", 1066, 1, 0);
		act("storeMainFreq", 1, 2);
		view.calls.clear();
		RadioModelProxy.getInstance().getFmPrestoreList();
		RadioModelProxy.getInstance().getAmPrestoreList();
		assertEquals(Arrays.asList("fm {0=9775}", "am {2=1066}"), view.calls);
	}

	@Test
	public void stepsOneStep() {
		// One FM step is 10, so from the lowest frequency 8750 it goes to 8760 and back.
		act("singleStepNext");
		assertEquals("freq 8760", view.last("freq"));
		act("singleStepPrev");
		assertEquals("freq 8750", view.last("freq"));
	}

	@Test
	public void seeksTheNeighbouringStations() {
		System.setProperty("radio.stations", "8870,9775,10170");
		act("setMainFreq", 9775, 0);
		// Seeking up from 9775 steps by 10 until the step from 10165 would pass 10170; that
		// station takes its place, and the seek stops there and clears the scan type, after first
		// reporting type 3.
		act("sreachNext");
		assertEquals("freq 10170", view.last("freq"));
		assertTrue(view.calls.contains("scanType 3"));
		// The downward seek steps from 10170 to 9780, where the next step to 9770 would pass 9775,
		// and stops on that station.
		act("sreachPrev");
		assertEquals("freq 9775", view.last("freq"));
		assertEquals("scanType 0", view.last("scanType"));
	}

	@Test
	public void autoStoresAndScans() {
		System.setProperty("radio.stations", "8870,9775,10170");
		// The sweep starts at 8750, stores each station in order at indexes 0 to 2, wraps after
		// 10800 and ends on the first stored one, 8870.
		act("autoStoreFreq");
		assertEquals("clearFm", view.calls.get(0));
		assertEquals("scanType 2", view.calls.get(1));
		assertEquals("fm {0=8870, 1=9775, 2=10170}", view.last("fm"));
		assertEquals("scanType 0", view.last("scanType"));
		// About 200 steps of 10 cross the FM band, so the test expects more than 100 percent
		// reports and none going down.
		List<Integer> percentages = new ArrayList<Integer>();
		for (String call : view.calls) {
			if (call.startsWith("percent ")) {
				percentages.add(Integer.valueOf(call.substring(8)));
			}
		}
		assertTrue(percentages.size() > 100);
		for (int i = 1; i < percentages.size(); i++) {
			assertTrue(percentages.get(i) >= percentages.get(i - 1));
		}
		assertTrue(percentages.get(percentages.size() - 1) > percentages.get(0));

		view.calls.clear();
		// A plain scan also starts at 8750 but stops at the first station it finds, 8870, without
		// storing.
		act("scanFreq");
		assertEquals("scanType 1", view.calls.get(0));
		assertEquals("freq 8870", view.last("freq"));
		view.calls.clear();
		act("getScanType");
		assertEquals(Arrays.asList("scanType 0"), view.calls);
	}

	@Test
	public void pausesTheRadio() {
		act("setRadioPauseState", true);
		assertEquals(Arrays.asList("pause true"), view.calls);
		assertEquals(true, act("getRadioPauseState"));
	}

	@Test
	public void switchesLoc() {
		act("setSwitchLoc");
		assertEquals(Arrays.asList("loc 1"), view.calls);
		view.calls.clear();
		act("getSwitchLoc");
		assertEquals(Arrays.asList("loc 1"), view.calls);
	}

	@Test
	public void teardownStopsTheRadioUntilRegisteredAgain() throws Exception {
		act("unbindService");
		act("bindService");
		assertTrue(view.calls.isEmpty());
		proxy.unRegisterProxyView(view);
		proxy.registerProxyView((Context) view);
		act("bindService");
		act("getMainFreq");
		assertEquals(Arrays.asList("bind true", "freq 8750"), view.calls);
		// Leaving quits the radio manager: it reports nothing more.
		RadioManager left = RadioModelProxy.getInstance().mRadioManager;
		proxy.unRegisterProxyView(view);
		proxy.registerProxyView((Context) view);
		view.calls.clear();
		// quit clears the manager's started flag, so its report sends no message and this change
		// to 9000 reaches no view.
		left.setMainFreq(9000, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.calls.isEmpty());
	}

	@Test
	public void takesAndReleasesAudioFocus() {
		Application application = RuntimeEnvironment.getApplication();
		RadioFocusChangeListener listener = RadioFocusChangeListener.getInstance();
		listener.registerAudioMangager(application);
		ShadowAudioManager audio = shadowOf((AudioManager) application.getSystemService(Context.AUDIO_SERVICE));
		ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
		// Checks the stream type of the focus request and, by calling its listener, that the focus
		// status follows the change given.
		assertEquals(11, request.streamType);
		request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, listener.getFocusStatus());
		listener.unRegisterAudioMangager();
		assertSame(listener, audio.getLastAbandonedAudioFocusListener());
	}
}
