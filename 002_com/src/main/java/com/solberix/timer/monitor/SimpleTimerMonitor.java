/*
 * Throws TimeoutException once its deadline, set to creation time plus the interval, has passed.
 * It compares against the factory's cached clock only on every (times+1)th checkTimeout call. For
 * example, with 1000 the 1001st call compares, and with 0 every call does.
 */
package com.solberix.timer.monitor;

import com.solberix.exception.TimeoutException;

class SimpleTimerMonitor implements TimerMonitor {
	private long checkTime;
	private int times;
	private int check;
	private String msg;

	public SimpleTimerMonitor(int times, long interval, String msg) {
		this.times = times;
		this.check = 0;
		this.checkTime = System.currentTimeMillis() + interval;
		this.msg = msg;
	}

	@Override
	public void checkTimeout() {
		//每次checkTimeout 都是调用System.currentTimeMillis()的话性能很可能出现明显问题
		if(++check > times) {
			check = 0;
			if(checkTime < TimerMonitorFactory.time) {
				throw new TimeoutException(msg + " timeout");
			}
		}
	}

	@Override
	public void over() {

	}
}
