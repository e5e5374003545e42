/*
 * Monitor whose calls do nothing, returned when timing is switched off.
 */
package com.solberix.timer.monitor;

class EmptyTimerMonitor implements TimerMonitor {

	@Override
	public void checkTimeout() {

	}

	@Override
	public void over() {

	}
}
