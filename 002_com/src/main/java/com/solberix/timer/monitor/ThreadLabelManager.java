/*
 * Gives each thread a numeric label from a shared counter on first lookup and keeps it in a
 * concurrent map, so monitors can be stored by label. Every hundredth new label triggers a sweep
 * that drops terminated threads and also removes their monitors from TimerMonitorFactory.
 */
package com.solberix.timer.monitor;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程标记号管理器
 */
class ThreadLabelManager {
	private static Map<Thread, Long> threadLabelMap = new ConcurrentHashMap<Thread, Long>();
	public static long value = 0;

	public static Long get(Thread thread) {
		Long label = threadLabelMap.get(thread);
		if(label != null) {
			return label;
		}
		return setAndAdd(thread);
	}

	public static Long get(){
		return get(Thread.currentThread());
	}

	/**
	 * Synchronized so that the counter increment and the label it returns stay paired. Labels
	 * start at 1.
	 */
	private static synchronized Long setAndAdd(Thread thread) {
		value++;
		threadLabelMap.put(thread, value);
		//防止无用线程没有得到释放，是否占用过多内存.此处100无特殊意义，可能换成1000|10000等更好
		if(value % 100 == 0) {
			clearThread();
		}
		return value;
	}

	public static Long remove(Thread thread) {
		return threadLabelMap.remove(thread);
	}

	private static void clearThread() {
		Iterator<Map.Entry<Thread, Long>> it = threadLabelMap.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Thread, Long> entry = it.next();
			Thread t = entry.getKey();
			if(t != null) {
				if(t.getState().equals(Thread.State.TERMINATED)) {
					it.remove();
					TimerMonitorFactory.removeThreadMonitor(entry.getValue());
				}
			}
		}
	}
}
