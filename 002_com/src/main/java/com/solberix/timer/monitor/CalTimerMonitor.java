/*
 * Measures elapsed time without ever timing out: checkTimeout does nothing, and over logs at debug
 * level the milliseconds since construction next to the expected interval.
 */
package com.solberix.timer.monitor;

import com.fr.log.FineLoggerFactory;

public class CalTimerMonitor implements TimerMonitor {
	private long time;
	private long interval;
	private String msg;
	public CalTimerMonitor(long interval, String msg) {
		this.msg = msg;
		this.interval = interval;
		this.time = System.currentTimeMillis();
	}

	@Override
	public void checkTimeout() {

	}

	@Override
	public void over() {
		FineLoggerFactory.getLogger().debug(msg + " timer over cost " + (System.currentTimeMillis() - time) + "ms, expect " + interval + "ms");
	}
}
