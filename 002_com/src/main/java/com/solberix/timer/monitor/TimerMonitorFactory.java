/*
 * Hands out timer monitors according to a system setting read once at class load. When the setting
 * is on, it starts a background thread that refreshes the shared time field about every 10 ms, and
 * SimpleTimerMonitor compares its deadline with that field. It also keeps one monitor per thread
 * in a map keyed by the label from ThreadLabelManager. When the setting is off, callers get a
 * shared do-nothing monitor, or a CalTimerMonitor when CALCULATE is set. A thread registers a
 * monitor, later code on that thread finds it through getThreadMonitor, and removeThreadMonitor
 * drops it.
 */
package com.solberix.timer.monitor;

import com.solberix.config.SystemConfigManager;
import com.solberix.timer.CheckTimes;
import com.solberix.timer.TimerInterval;
import com.fr.log.FineLoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TimerMonitorFactory {
	/**
	 * Cached clock read by SimpleTimerMonitor. Only the loop started in the static block refreshes
	 * it, so it keeps its class-load value when monitoring is off.
	 */
	public static long time = System.currentTimeMillis();
	private static boolean ON = false;
	private static boolean CALCULATE = false;

	private static TimerMonitor empty;
	private static Map<Long, TimerMonitor> threadMonitorMap;
	static {
		TimerMonitorState monitorState = SystemConfigManager.getSystemConfig().getTimerMonitorState();
		ON = monitorState == TimerMonitorState.ON;
		if(ON) {
			// This is a synchronized HashMap reached from many threads, because labels are per thread.
			threadMonitorMap = Collections.synchronizedMap(new HashMap<Long, TimerMonitor>());
			FineLoggerFactory.getLogger().info("init system time");
			// 缓存系统时间，避免每次检查超时都调用System.currentTimeMillis()
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs for as long as ON is true. After an interrupt it logs the error and
					// still updates the time.
					while(ON) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							FineLoggerFactory.getLogger().error("system time cache interrupted\n" + e.getMessage(), e);
						}
						time = System.currentTimeMillis();
					}
				}
			}).start();
		}

	}



	public static TimerMonitor registerThreadMonitor(int checkTimes, TimerInterval timerInterval, String msg) {
		return registerThreadMonitor(checkTimes, timerInterval.getInterval(), msg);
	}

	public static TimerMonitor registerThreadMonitor(CheckTimes checkTimes, long timerInterval, String msg) {
		return registerThreadMonitor(checkTimes.getTimes(), timerInterval, msg);
	}

	public static TimerMonitor registerThreadMonitor(CheckTimes checkTimes, TimerInterval timerInterval, String msg) {
		return registerThreadMonitor(checkTimes.getTimes(), timerInterval.getInterval(), msg);
	}

	/**
	 * Registering replaces any monitor the current thread already had under its label.
	 */
	public static TimerMonitor registerThreadMonitor(int checkTimes, long timerInterval, String msg) {
		if(ON) {
			Long label = ThreadLabelManager.get();
			TimerMonitor timerMonitor = new SimpleTimerMonitor(checkTimes, timerInterval, msg);
			threadMonitorMap.put(label, timerMonitor);
			return timerMonitor;
		} else if(CALCULATE) {
			return new CalTimerMonitor(timerInterval, msg);
		}
		return emptyMonitor();
	}

	/**
	 * Stores a monitor the caller built for the current thread, and returns whether monitoring is
	 * on, which is also whether the monitor was stored.
	 */
	public static boolean registerThreadMonitor(TimerMonitor timerMonitor) {
		if(ON) {
			long label = ThreadLabelManager.get();
			threadMonitorMap.put(label, timerMonitor);
		}
		return ON;

	}

	public static TimerMonitor getThreadMonitor() {
		if(ON) {
			TimerMonitor timerMonitor = threadMonitorMap.get(ThreadLabelManager.get());
			// A thread with no registered monitor gets the shared empty one, so callers need no
			// null check.
			if(timerMonitor == null) {
				timerMonitor = emptyMonitor();
			}
			return timerMonitor;
		}
		return emptyMonitor();
	}

	public static void removeThreadMonitor() {
		if(ON) {
			threadMonitorMap.remove(ThreadLabelManager.get());
		}
	}

	static void removeThreadMonitor(Long label) {
		if(ON) {
			threadMonitorMap.remove(label);
		}
	}

	public static void clear() {
		if(ON) {
			threadMonitorMap.clear();
		}
	}

	public static TimerMonitor getMonitor(int checkTimes, TimerInterval timerInterval, String msg) {
		return getMonitor(checkTimes, timerInterval.getInterval(), msg);
	}

	public static TimerMonitor getMonitor(CheckTimes checkTimes, long timerInterval, String msg) {
		return getMonitor(checkTimes.getTimes(), timerInterval, msg);
	}

	public static TimerMonitor getMonitor(CheckTimes checkTimes, TimerInterval timerInterval, String msg) {
		return getMonitor(checkTimes.getTimes(), timerInterval.getInterval(), msg);
	}

	/**
	 * Unlike registerThreadMonitor, this does not store the monitor for the thread.
	 */
	public static TimerMonitor getMonitor(int checkTimes, long timerInterval, String msg) {
		if(ON) {
			return new SimpleTimerMonitor(checkTimes, timerInterval, msg);
		} else if(CALCULATE) {
			return new CalTimerMonitor(timerInterval, msg);
		}
		return emptyMonitor();
	}

	private static TimerMonitor emptyMonitor() {
		if(empty == null) {
			empty = new EmptyTimerMonitor();
		}
		return empty;
	}

}
