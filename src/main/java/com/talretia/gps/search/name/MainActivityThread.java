/*
 * Runs one search's timed steps off the UI thread: posts steps 2 through 14 to the activity's
 * handler, a second apart, then blocks until wakeUp(true) before posting step 15.
 */
package com.talretia.gps.search.name;

// 查询界面的线程：依次发出各步的消息，等用户确认后(wakeUp)发出最后一步
public class MainActivityThread extends Thread {
	MainActivity mainActivity;
	int signal;// 发出时的signal_num，handler据此丢弃上次查询的消息
	private boolean wake;
	int sleepSpan = 1000;// 每步之间的睡眠时间

	public MainActivityThread(MainActivity mainActivity, int signal) {
		this.mainActivity = mainActivity;
		this.signal = signal;
	}

	@Override
	public void run() {
		// Steps stay below 32, so the low five bits carry the step and the higher bits the signal;
		// signal 3 gives messages 98 to 110, then 111.
		int sn = (signal << 5);
		for (int i = 2; i <= 14; i++) {
			mainActivity.mHandler.sendEmptyMessage(sn + i);
			try {
				Thread.sleep(sleepSpan);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (this) {
			while (!wake) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		mainActivity.mHandler.sendEmptyMessage(sn + 15);
	}

	public synchronized void wakeUp(boolean flag) {
		wake = flag;
		notifyAll();
	}
}
