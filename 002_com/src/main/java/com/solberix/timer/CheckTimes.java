/*
 * Call counts skipped between deadline checks; zero checks every call.
 */
package com.solberix.timer;

public enum CheckTimes {
	DEFUALT_TIMES(1000),
	REAL_CHECK(0);
	private int times;

	private CheckTimes(int times) {
		this.times = times;
	}

	public int getTimes() {
		return times;
	}
}
