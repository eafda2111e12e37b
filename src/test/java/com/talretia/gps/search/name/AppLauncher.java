package com.talretia.gps.search.name;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.talretia.gps.search.name150.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric, its host here (see README); surefire runs it only when named.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("界面 " + activity.state_view + "：欢迎界面");
		while (activity.state_view == 0) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.bOk, R.id.bReset, R.id.bFenxiang, R.id.bMore })
			buttons.append(" [").append(((Button) activity.findViewById(id)).getText()).append("]");
		System.out.println("界面 " + activity.state_view + "：输入界面，" + activity.etName.getHint() + buttons);
	}
}
