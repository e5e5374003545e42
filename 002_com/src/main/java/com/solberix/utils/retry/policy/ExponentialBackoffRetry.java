package com.solberix.utils.retry.policy;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Allows maxRetries attempts; before each retry it sleeps a random multiple of baseSleepTimeMs that
 * doubles its range with every retry, but never longer than maxSleepTimeMs. The final failure is
 * wrapped with the attempt count.
 */
public class ExponentialBackoffRetry extends AbstractRetryPolicy {
    private static final int MAX_SHIFT = 29;

    private final int baseSleepTimeMs;
    private final int maxSleepTimeMs;
    private final int maxRetries;
    private int attemptCount;

    public ExponentialBackoffRetry(int baseSleepTimeMs, int maxSleepTimeMs, int maxRetries) {
        this.baseSleepTimeMs = baseSleepTimeMs;
        this.maxSleepTimeMs = maxSleepTimeMs;
        this.maxRetries = maxRetries;
    }

    @Override
    boolean needsWrapException() {
        return true;
    }

    @Override
    public int getAttemptCount() {
        return attemptCount;
    }

    @Override
    public boolean attempt() {
        // At least one attempt even when maxRetries is 0 or negative; the first attempt never
        // sleeps.
        if (attemptCount >= Math.max(maxRetries, 1)) {
            return false;
        }
        if (attemptCount > 0) {
            sleep(getSleepTimeMs(attemptCount));
        }
        attemptCount++;
        return true;
    }

    private long getSleepTimeMs(int retryCount) {
        // Capping the shift at 29 keeps 1 << shift a positive int; e.g. retry 2 with base 100 ms
        // sleeps 100, 200, 300 or 400 ms, capped at maxSleepTimeMs.
        int shift = Math.min(retryCount, MAX_SHIFT);
        long sleepMs = (long) baseSleepTimeMs * Math.max(1, ThreadLocalRandom.current().nextInt(1 << shift) + 1);
        return Math.min(sleepMs, maxSleepTimeMs);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the retry then goes ahead without the full sleep.
            Thread.currentThread().interrupt();
        }
    }
}
