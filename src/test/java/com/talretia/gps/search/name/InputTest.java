/*
 * Checks the input screen once start() has left the welcome screen: reset clearing the field and
 * turning on Server.isTest at the sixth press, the share and more buttons' outgoing intents, and
 * how the options menu and back key follow state_view.
 */
package com.talretia.gps.search.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;

import com.android.internal.view.menu.MenuBuilder;
import com.talretia.gps.search.name150.R;

import org.junit.Test;

public class InputTest extends ActivityTestBase {
	/**
	 * Builds a fresh menu and runs both menu callbacks on it, so its size shows which items the
	 * current screen offers.
	 */
	Menu preparedMenu() {
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void resetClearsAndSixthPressTurnsOnTest() {
		start();
		activity.etName.setText("138");
		// Five presses only clear the field; isTest flips on the sixth, so the press count carries
		// across clicks.
		for (int i = 0; i < 5; i++)
			activity.bReset.performClick();
		assertEquals("", activity.etName.getText().toString());
		assertEquals(string(R.string.input_phone_num), activity.etName.getHint().toString());
		assertFalse(Server.isTest);
		activity.bReset.performClick();
		assertTrue(Server.isTest);
	}

	@Test
	public void shareSendsTheAppText() {
		start();
		activity.findViewById(R.id.bFenxiang).performClick();
		// The share button starts a chooser that wraps the send intent, so the send intent is read
		// from EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("全球定位寻人系统", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("给你推荐个软件"));
	}

	@Test
	public void moreOpensTheMarketPage() {
		start();
		activity.findViewById(R.id.bMore).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.talretia.sounds.wpiano", view.getDataString());
	}

	@Test
	public void menusAndBackKey() {
		create();
		// Still on the welcome screen, state 0, the menu gets no items.
		assertEquals(0, preparedMenu().size());
		start();
		Menu menu = preparedMenu();
		assertEquals(1, menu.size());
		assertEquals(activity.MENU_EXIT_ID, menu.getItem(0).getItemId());
		search(KNOWN_NUM);
		menu = preparedMenu();
		assertEquals(2, menu.size());
		activity.onOptionsItemSelected(menu.findItem(activity.MENU_BACK_ID));
		assertEquals(1, activity.state_view);
		search(KNOWN_NUM);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, activity.state_view);
		// Reuses the menu prepared during the first search; its exit item still finishes the
		// activity after the back key has returned to input.
		activity.onOptionsItemSelected(menu.findItem(activity.MENU_EXIT_ID));
		assertTrue(activity.isFinishing());
	}
}
