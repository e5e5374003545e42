/*
 * Tests FutureFactory's asynchronous helpers: combining several suppliers into one list, chaining
 * a transform onto a future, passing cancellation from a chained future back to its source, and
 * reporting a failed task through a timed get.
 */
package com.solberix.base.concurrent.future;

import com.solberix.exception.DSInterruptedException;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FutureFactoryTest {

    @Test
    public void futuresCombineAndChain() {
        // The combined list keeps the suppliers' order, 1, 2, 3; the chained step sums them to 6
        // and returns the string "6".
        Future<java.util.List<Integer>> all = FutureFactory.supplyMultipleAsync(() -> 1, () -> 2, () -> 3);
        assertEquals(Arrays.asList(1, 2, 3), all.get());
        assertEquals("6", FutureFactory.futureAndThen(all, list -> String.valueOf(list.stream().mapToInt(i -> i).sum())).get());
    }

    @Test
    public void cancellingTheChainInterruptsWhatItWaitsFor() throws InterruptedException {
        // The deadline caps the task at five seconds, so the test ends even if the interrupt never
        // arrives.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        Future<Integer> slow = FutureFactory.supplyAsync(() -> {
            while (!Thread.currentThread().isInterrupted() && System.nanoTime() < deadline) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(1));
            }
            return 1;
        });
        Future<Integer> chained = FutureFactory.futureAndThen(slow, value -> value + 1);
        // Gives the slow task time to start before the chain is cancelled.
        Thread.sleep(50);
        chained.cancel();
        // Polls for at most 100 × 10 ms = 1 s. That is shorter than the five-second deadline, so
        // slow finishes in time only if the cancel interrupted it.
        for (int i = 0; i < 100 && !slow.isDone(); i++) {
            Thread.sleep(10);
        }
        assertTrue(slow.isDone());
    }

    @Test(expected = DSInterruptedException.class)
    public void aFailedTaskFailsTheTimedWait() {
        Future<Integer> failing = FutureFactory.supplyAsync(() -> {
            throw new IllegalStateException("no value");
        });
        // The supplier's exception surfaces from the timed get as DSInterruptedException.
        failing.get(5, TimeUnit.SECONDS);
    }
}
