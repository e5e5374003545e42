/*
 * Holds one thread's running balance of reported minus released bytes, which MemManager updates.
 */
package com.solberix.mem;

import com.fr.third.javax.annotation.concurrent.NotThreadSafe;

/**
 * 负责记录每个线程内存使用情况
 */
@NotThreadSafe
final class ThreadMemManager {
    private volatile long threadMem;
    private Thread registerThread;

    public ThreadMemManager(Thread registerThread) {
        this.registerThread = registerThread;
    }


    public Thread getRegisterThread() {
        return registerThread;
    }
    /**
     * 释放该线程占用的内存数
     * @param delta 释放的字节数
     */
    public void release(long delta) {
        // These asserts run only with assertions enabled; they require the owning thread and a
        // non-negative delta.
        assert Thread.currentThread() == registerThread;
        assert delta >= 0;
        // No lower bound is enforced, so the balance may go negative.
        threadMem -= delta;
    }

    public boolean available() {
        // Always returns true, so the per-thread check never refuses.
        return true;
    }

    public void report(long delta) {
        assert Thread.currentThread() == registerThread;
        threadMem += delta;
    }

    public long getThreadMem() {
        // Clamps to zero: after reporting 100 and releasing 150, this returns 0 while
        // getPreciseThreadMem returns -50.
        if (threadMem < 0) {
            return 0;
        }
        return threadMem;
    }

    public long getPreciseThreadMem() {
        return threadMem;
    }

    protected void reset() {
        threadMem = 0;
    }

    public String threadName() {
        return registerThread.getName();
    }

}
