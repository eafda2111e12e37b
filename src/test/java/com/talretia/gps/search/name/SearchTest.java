/*
 * Follows a search past the input screen: the steps posted to the activity's handler, the confirm
 * dialog at step 14, and how the balance, the first-run flag and the points switch decide whether
 * the last panel opens. Most tests post step 14 themselves through step(); only
 * searchStepsThenPaidResult waits on the thread's one-second steps.
 */
package com.talretia.gps.search.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.talretia.gps.search.name150.R;

import java.time.Duration;

import org.junit.Test;

public class SearchTest extends ActivityTestBase {
	void notFirstRun() {
		// Runs after create(), since the preferences come from the activity, and before the
		// search, so the confirm dialog takes the paid path rather than the first-run one.
		activity.getSharedPreferences("isFirstRun", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
	}

	int picture(ImageView view) {
		// Identifies a picture by the drawable resource id its background was built from, which
		// can be compared with bmpAry_1 entries.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	int lastPanel() {
		return activity.findViewById(R.id.root_last).getVisibility();
	}

	void answer(int button) {
		latestDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void searchStepsThenPaidResult() throws Exception {
		Server.balance = 1000;
		create();
		notFirstRun();
		start();
		search(KNOWN_NUM);
		int group = activity.currentIndex;
		// Waits on the real thread's steps, within idleUntil's 20-second limit; the latitude text
		// shows that a later step has run.
		idleUntil(() -> "50.289(N)".equals(activity.tvLatitude.getText().toString()));
		assertTrue(activity.tvLog.getText().toString().endsWith(string(R.string.log_5)));
		assertEquals(string(R.string.state_found), activity.tvState.getText().toString());
		assertEquals(View.VISIBLE, activity.ivResult1.getVisibility());
		assertEquals(activity.bmpAry_1[group][0], picture(activity.ivResult1));
		idleUntil(() -> latestDialog() != null);
		assertEquals(string(R.string.log_dialog_message), message(latestDialog()));
		assertEquals(activity.bmpAry_1[group][3], picture(activity.ivResult4));
		answer(DialogInterface.BUTTON_POSITIVE);
		// A positive answer with a balance of 1000 spends point_need: 1000 - 100 leaves 900.
		assertEquals(1000 - Server.point_need, Server.balance);
		assertTrue(activity.getSharedPreferences("local", Context.MODE_PRIVATE).getBoolean("map", false));
		assertEquals(View.VISIBLE, lastPanel());
		idleUntil(() -> string(R.string.tv_found).equals(activity.tvState.getText().toString()));
		assertEquals(R.drawable.ugotme, picture(activity.ivResult5));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbBar).getVisibility());
		// the same number keeps its picture group
		activity.initAndToInputView();
		search(KNOWN_NUM);
		assertEquals(group, activity.currentIndex);
	}

	@Test
	public void handlerDropsStepsOfAnEarlierSearch() {
		start();
		search(KNOWN_NUM);
		// Stamped with the previous signal; with signal_num 2 this is (1 << 5) + 7 = 39, whose
		// upper bits no longer match, so the step is dropped and the latitude stays empty.
		activity.mHandler.sendEmptyMessage(((activity.signal_num - 1) << 5) + 7);
		idle();
		assertEquals("", activity.tvLatitude.getText().toString());
	}

	@Test
	public void noReturnsToInput() {
		start();
		search(KNOWN_NUM);
		// Posts step 14 directly to raise the confirm dialog without waiting for the thread.
		step(14);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(string(R.string.log_no), activity.tvLog.getText().toString());
		assertEquals(Color.RED, activity.tvLog.getCurrentTextColor());
		// The return to input is delayed, so the looper's clock is moved on one second first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, activity.state_view);
	}

	@Test
	public void firstRunSpendsTheBalanceSoPointsAreShort() {
		Server.balance = 1000;
		start();
		search(KNOWN_NUM);
		step(14);
		answer(DialogInterface.BUTTON_POSITIVE);
		AlertDialog notEnough = latestDialog();
		// On the first run the dialog reports point_need against 0 points; the last panel stays
		// gone and the first-run flag is cleared.
		assertEquals(string(R.string.not_enough_content, Server.point_need, 0), message(notEnough));
		assertFalse(activity.getSharedPreferences("isFirstRun", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
		assertEquals(View.GONE, lastPanel());
		notEnough.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void pointsOffShowsNoticeAndOpensLastPanelAtOnce() {
		Server.showJiFen = false;
		start();
		// With points off, start() already shows a notice dialog.
		assertEquals("温馨提示", shadowOf(latestDialog()).getTitle().toString());
		search(KNOWN_NUM);
		step(14);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, lastPanel());
	}

	@Test
	public void lastPanelButtons() throws Exception {
		start();
		search(KNOWN_NUM);
		activity.showLastDialog();
		activity.findViewById(R.id.b_right).performClick();
		assertEquals(View.GONE, lastPanel());
		activity.showLastDialog();
		activity.findViewById(R.id.b_wrong).performClick();
		ProgressDialog upload = activity.progressDialog;
		assertTrue(upload.isShowing());
		long shown = System.currentTimeMillis();
		idleUntil(() -> !upload.isShowing());
		// The upload dialog stays about three seconds; 2900 leaves room for timer slack.
		assertTrue(System.currentTimeMillis() - shown >= 2900);
		activity.showLastDialog();
		activity.findViewById(R.id.b_restart).performClick();
		assertEquals(1, activity.state_view);
	}
}
