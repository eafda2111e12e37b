/*
 * Covers the welcome screen: it is the content view at state 0, its earth scrolls left until the
 * input screen appears on its own, a touch skips it and ends the scrolling thread, and a wake lock
 * is held from creation until destroy.
 */
package com.talretia.gps.search.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;

import com.talretia.gps.search.name150.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class StartTest extends ActivityTestBase {
	@Test
	public void welcomeScrollsThenInputShows() throws Exception {
		create();
		assertEquals(0, activity.state_view);
		assertTrue(shadowOf(activity).getContentView() instanceof WelcomeView);
		// X below 0 shows that the scroll has moved the earth left of its starting offset.
		idleUntil(() -> activity.welcomeView.X < 0);
		idleUntil(() -> activity.state_view == 1);
		assertTrue(activity.findViewById(R.id.bOk).isShown());
	}

	@Test
	public void touchSkipsWelcomeAndEndsItsScroll() throws Exception {
		start();
		assertEquals(1, activity.state_view);
		// Allows the scrolling thread up to a second to notice the skip and end.
		activity.welcomeViewGoThread.join(1000);
		assertFalse(activity.welcomeViewGoThread.isAlive());
	}

	@Test
	public void screenStaysOnUntilDestroyed() {
		create();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.destroy();
		assertFalse(wakeLock.isHeld());
	}
}
