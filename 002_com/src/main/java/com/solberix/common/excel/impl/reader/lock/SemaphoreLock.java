package com.solberix.common.excel.impl.reader.lock;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A lock held by one holder at a time, backed by a single-permit semaphore: it is not reentrant
 * and may be released by another thread than the one that took it.
 */
public class SemaphoreLock implements Lock {
    private final Semaphore semaphore = new Semaphore(1);

    @Override
    public void lock() {
        // Interrupts do not end the wait; the thread's interrupt status is kept.
        semaphore.acquireUninterruptibly();
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        semaphore.acquire();
    }

    @Override
    public boolean tryLock() {
        return semaphore.tryAcquire();
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        return semaphore.tryAcquire(time, unit);
    }

    @Override
    public void unlock() {
        // Call once per successful lock: each call adds a permit, so an extra call lets two
        // holders in at once.
        semaphore.release();
    }

    /**
     * A semaphore has no owner to wait on, so there are no conditions.
     */
    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException("SemaphoreLock has no conditions");
    }
}
