package com.solberix.base.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads "name-1", "name-2", ...; they are daemon threads so that a pool never keeps the
 * process alive.
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public DefaultThreadFactory(String name) {
        this(name, Thread.NORM_PRIORITY);
    }

    public DefaultThreadFactory(String name, int priority) {
        this.name = name;
        // Clamped to MIN_PRIORITY..MAX_PRIORITY because setPriority rejects values outside that
        // range, so 15 becomes 10.
        this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
    }

    @Override
    public Thread newThread(Runnable r) {
        // Numbering starts at 1 for each factory and stays unique across threads.
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
