/*
 * Drives the OK button through the input checks and both lookup paths. Off Wi-Fi a number is
 * judged by its segment; on Wi-Fi api_1 points at a loopback MobileCodeServer whose XML answer
 * becomes the dialog text. A result shows either as state_view 2, the search screen, or as a
 * dialog whose positive button leads on.
 */
package com.talretia.gps.search.name;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talretia.gps.search.name150.R;

import java.nio.file.Paths;

import mobilecode.MobileCodeServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LookupTest extends ActivityTestBase {
	ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	void setWifi(NetworkInfo.State state) {
		// The detailed state is taken by name from the plain state, so CONNECTED maps to
		// DetailedState.CONNECTED.
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	// on Wi-Fi, with api_1 pointed at the service's replacement on this machine
	MobileCodeServer startOnWifi() throws Exception {
		// Wi-Fi must be connected before start() creates the activity, and api_1 can only be
		// replaced afterwards, once the activity exists.
		setWifi(NetworkInfo.State.CONNECTED);
		MobileCodeServer service = new MobileCodeServer(Paths.get("stubs/mobilecode/segments.txt"));
		start();
		activity.api_1 = service.api1();
		return service;
	}

	/**
	 * Remembers the current dialog and polls until a different one appears, because the lookup
	 * answer can arrive after the looper has gone idle.
	 */
	AlertDialog searchForDialog(String num) throws Exception {
		AlertDialog before = latestDialog();
		search(num);
		idleUntil(() -> latestDialog() != before);
		return latestDialog();
	}

	@Test
	public void okChecksTheInput() {
		start();
		// Whitespace-only input counts as empty and only changes the hint.
		search(" ");
		assertEquals(string(R.string.input_empty), activity.etName.getHint().toString());
		// Ten digits is rejected: the text is cleared, the hint explains, and the screen stays at
		// input.
		search("1380013800");
		assertEquals("", activity.etName.getText().toString());
		assertEquals(string(R.string.num_not_correct), activity.etName.getHint().toString());
		assertEquals(1, activity.state_view);
	}

	@Test
	public void okWithoutNetworkToasts() {
		// a phone without Wi-Fi, off the mobile network
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		start();
		search(KNOWN_NUM);
		assertEquals(string(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.state_view);
	}

	@Test
	public void offlineKnownSegmentOpensSearch() {
		start();
		search(KNOWN_NUM);
		assertEquals(2, activity.state_view);
	}

	@Test
	public void offlineUnknownSegmentIsNotFound() throws Exception {
		start();
		// Eleven digits pass the length check, but the segment is unknown offline, so the
		// not-found dialog appears; its positive button returns to input.
		AlertDialog dialog = searchForDialog("12000000000");
		assertEquals(string(R.string.num_content_not_ok), message(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, activity.state_view);
	}

	@Test
	public void onlineShowsTheServiceAnswer() throws Exception {
		MobileCodeServer service = startOnWifi();
		try {
			// 139 is a known segment offline, but the service decides
			assertEquals(string(R.string.num_content_not_ok), message(searchForDialog("13912345678")));
			AlertDialog dialog = searchForDialog(KNOWN_NUM);
			// The dialog shows the service's string content as it stands: number, the colon, then
			// place and card.
			assertEquals(KNOWN_NUM + "：广东 广州 广东移动全球通卡", message(dialog));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(2, activity.state_view);
		} finally {
			service.stop();
		}
	}

	@Test
	public void onlineUnreachableFallsBackToOffline() throws Exception {
		// The server is stopped before the search, so the request fails and the offline segment
		// check still opens the search screen.
		startOnWifi().stop();
		search(KNOWN_NUM);
		idleUntil(() -> activity.state_view == 2);
	}
}
