/*
 * Full-screen surface for the welcome screen: it paints the earth bitmap on black at an offset
 * that X shifts, and ties a WelcomeViewDrawThread to the surface, starting it when the surface is
 * created and clearing its start flag when the surface is destroyed.
 */
package com.talretia.gps.search.name;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talretia.gps.search.name150.R;

public class WelcomeView extends SurfaceView implements SurfaceHolder.Callback {
	WelcomeViewDrawThread welcomeViewDrawThread;
	Bitmap bmpEarth;
	int screenW;
	int screenH;
	int X;// 地球图片的横向偏移，由WelcomeViewGoThread移动

	public WelcomeView(MainActivity mainActivity, int screenW, int screenH) {
		super(mainActivity);
		this.screenW = screenW;
		this.screenH = screenH;
		bmpEarth = BitmapFactory.decodeResource(getResources(), R.drawable.earth);
		getHolder().addCallback(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// Integer centring plus 200 plus X, so at X 0 the earth sits 200 pixels right of centre
		// and negative X slides it left; with a 480 screen and a 280 bitmap the left edge is 100 +
		// 200 + X = 300 + X.
		canvas.drawBitmap(bmpEarth, (screenW - bmpEarth.getWidth()) / 2 + 200 + X,
				(screenH - bmpEarth.getHeight()) / 2, null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		welcomeViewDrawThread = new WelcomeViewDrawThread(this, holder);
		welcomeViewDrawThread.setStart(true);
		welcomeViewDrawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		welcomeViewDrawThread.setStart(false);
	}
}
