/*
 * Slides WelcomeView left by 2 px every 15 ms while started. Once X is below -400, it resets X to
 * 0, stops itself and sends message 0 to the activity's handler. setStart(true) must be called
 * before start().
 */
package com.talretia.gps.search.name;

public class WelcomeViewGoThread extends Thread {
	WelcomeView welcomeView;
	int screenW;
	MainActivity mainActivity;
	private boolean start;
	int sleepSpan = 15;// 睡眠时间，决定运动速度
	
	public WelcomeViewGoThread(WelcomeView welcomeView, MainActivity mainActivity,
			int screenW) {
		super();
		this.welcomeView = welcomeView;
		this.mainActivity = mainActivity;
		this.screenW = screenW;
	}
	@Override
	public void run() {
		while(start)
		{
			welcomeView.X -= 2;
			
			// 移动超过400像素后停止并通知主界面
			if(400 < -welcomeView.X) {
				welcomeView.X = 0;
				start = false;
				mainActivity.mHandler.sendEmptyMessage(0);
			}
			
			//让线程睡眠指定毫秒
			try {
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
