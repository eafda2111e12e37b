package com.talretia.gps.search.name;

import android.widget.Button;

import com.talretia.gps.search.name150.R;

import org.junit.Test;

// Starts the app in Robolectric, its host here (see README); surefire runs it only when named.
public class AppLauncher extends ActivityTestBase {
	@Test
	public void launch() throws Exception {
		create();
		System.out.println("界面 " + activity.state_view + "：欢迎界面");
		idleUntil(() -> activity.state_view != 0);
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.bOk, R.id.bReset, R.id.bFenxiang, R.id.bMore })
			buttons.append(" [").append(((Button) activity.findViewById(id)).getText()).append("]");
		System.out.println("界面 " + activity.state_view + "：输入界面，" + activity.etName.getHint() + buttons);
	}
}
