package com.talretia.gps.search.name;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

// Creates MainActivity as the app does and drives it on the main looper.
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
	static final String KNOWN_NUM = "13800138000";
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void resetHost() {
		Server.balance = 0;
		Server.showJiFen = true;
		Server.isTest = false;
		// the host's part: media info for the raw sounds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void dropStaleSteps() {
		// search threads go on sending steps: move signal_num on so that the handler drops them
		if (activity != null)
			activity.signal_num++;
	}

	void create() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	// the welcome screen, then a touch to the input screen
	void start() {
		create();
		activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	void search(String num) {
		activity.etName.setText(num);
		activity.bOk.performClick();
		idle();
	}

	void step(int i) {
		activity.mHandler.sendEmptyMessage((activity.signal_num << 5) + i);
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		for (idle(); !done.getAsBoolean(); idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	String string(int id, Object... args) {
		return activity.getString(id, args);
	}
}
