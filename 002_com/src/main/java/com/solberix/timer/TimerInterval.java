/*
 * Durations in milliseconds that monitors use as the allowed time from creation to deadline.
 */
package com.solberix.timer;

public enum TimerInterval {
	HALF_SECOND(500),
	ONE_SECOND(1000),
	FIVE_SECONDS(5000),
	TEN_SECONDS(10000),
	TWENTY_SECONDS(20000),
	FORTY_SECONDS(40000),
	SIXTY_SECONDS(60000);
	private long interval;

	private TimerInterval(long interval) {
		this.interval = interval;
	}

	public long getInterval() {
		return interval;
	}
}
