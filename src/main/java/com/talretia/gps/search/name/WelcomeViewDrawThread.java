/*
 * Redraws a WelcomeView onto the SurfaceHolder's canvas in a loop while the start flag holds: each
 * pass locks the canvas, calls onDraw while holding the holder's monitor, posts the canvas, then
 * sleeps 15 ms. setStart(true) must be called before start(), or run returns at once.
 */
package com.talretia.gps.search.name;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class WelcomeViewDrawThread extends Thread {
	WelcomeView welcomeView;
	SurfaceHolder surfaceHolder;
	private boolean start;
	private int sleepSpan=15;// 睡眠时间，决定运动速度
	
	public WelcomeViewDrawThread(WelcomeView welcomeView, SurfaceHolder surfaceHolder) {
		this.welcomeView=welcomeView;
		this.surfaceHolder=surfaceHolder;	
	}
	
	@Override
	public void run() {
		while(start)
        {
            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas();//锁定整个画布
                synchronized(surfaceHolder)//同步绘制
                {
                    try{
                    welcomeView.onDraw(c);
                    }catch(Exception e){}
                }
            }catch (Exception e) {
            }
            finally
            {
                // lockCanvas may return null, so only a canvas that was actually locked is posted.
                if( c != null )
                {
                    //该方法会提交画布的内容,并结束对Surface的编辑
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
 
            //让线程睡眠指定毫秒
            try {
				// This sleep limits the loop to about 66 passes a second at most.
				Thread.sleep(sleepSpan);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}
	/**
     * 设置线程是否执行
     */
    public void setStart(boolean flag){
        this.start = flag;
    }

	
}
