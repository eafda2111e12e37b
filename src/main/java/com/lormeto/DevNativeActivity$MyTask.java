package com.lormeto;

class DevNativeActivity$MyTask implements Runnable {
        int ticks;
        boolean finishing;
        boolean stopped;
        int step;
        int speed;
        int progress;

        final DevNativeActivity activity;

        DevNativeActivity$MyTask(DevNativeActivity activity) {
			this.activity = activity;
			this.ticks = 0;
			this.finishing = false;
			this.speed = 3;
			this.progress = 0;
			this.step = 0;
			this.stopped = false;
		}

		// stops rescheduling after the current run.
		void stop() {
			this.stopped = true;
		}

		void restart(int speed) {
			// step and stopped keep their old values.
			this.ticks = 0;
			this.speed = speed;
			this.finishing = false;
			this.progress = 0;
		}

		void beginFinish() {
			// begin to finish the loading.
			this.finishing = true;
			if (this.progress < 98) {
				// Spreads the remainder over about five ticks, e.g. progress 40 gives step 12 and
				// reaches 100 on the fifth.
				this.step = (100 - this.progress) / 5;
				if (this.step == 0) {
					this.step = 1;
				}
			}
		}

		// call one time after every 50ms
		@Override
		public void run() {
			if (!this.finishing) {
				++this.ticks;

				// 600 ticks at 50 ms each is 30 seconds.
				if (this.ticks == 30 * 20) {
					// loading took too long, begin to finish.
					this.beginFinish();
				} else if (this.progress < 98 && this.ticks < this.speed * 20 - 1) {
					// increasing slowly to 98%.
					final float a = 1.f / (this.speed * 2 * this.speed * 2);
					final float v = 10.f / this.speed;
					// Parabola -t²/(4s²) + 10t/s peaks at 100 at tick 20*speed; with speed 3 it
					// reaches 98 near tick 52.
					this.progress = (int)(a * (-this.ticks * this.ticks) + v * this.ticks);
					activity.s.obtainMessage(0, this.progress).sendToTarget();
				} else {
					// speed is too large, no change.
				}
			} else {
				// finishing
				this.progress += this.step;
				if (this.progress >= 98) {
					this.progress = 100;
					// Returning here skips the repost, so this message ends the loop.
					activity.s.obtainMessage(1).sendToTarget();
					// done, return.
					return;
				} else {
					activity.s.obtainMessage(0, this.progress).sendToTarget();
				}
			}

			if (!this.stopped) {
				activity.s.postDelayed(this, 50);
			}
		}
	}
