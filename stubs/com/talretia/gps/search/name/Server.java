package com.talretia.gps.search.name;

import android.content.Context;

/*
 * Stand-in for the points service (an offer wall) that the app asks: a billing service, not rebuilt.
 * The balance starts at 0 and nothing adds points; the offer wall shows nothing. Only tests may set
 * a balance or turn points off, through the package-private fields below.
 */
public class Server {
	public static boolean isHiapkShoufa = true;
	public static boolean isChangeJifen = false;
	public static boolean isTest = false;
	public static int point_need = 100;
	static long balance = 0;
	static boolean showJiFen = true;

	public interface GetTotalPointListener {
		void getTotalPointSuccessed(long total_point, String counts);

		void getTotalPointFailed(String str);
	}

	public static boolean isShowJiFen(Context context) {
		return showJiFen;
	}

	public static void getTotalPoint(GetTotalPointListener listener) {
		listener.getTotalPointSuccessed(balance, "积分");
	}

	public static void spendPoint(long point, GetTotalPointListener listener) {
		balance -= point;
	}

	public static void showOffers() {
	}

	public static void end() {
	}
}
