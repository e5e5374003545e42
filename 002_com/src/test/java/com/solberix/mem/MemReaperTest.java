/*
 * Checks per-thread memory accounting in MemManager. Memory reported by a thread stays counted
 * after the thread ends, until a MemReaper pass removes the thread and releases its share.
 * Removing an unregistered thread throws, and report returns false once the global limit is
 * reached.
 */
package com.solberix.mem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MemReaperTest {

    /**
     * Starts the work on a new thread and joins it, so the returned thread has already terminated.
     */
    private static Thread finished(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work, "mem-reaper-test");
        thread.start();
        thread.join();
        return thread;
    }

    @Test
    public void reaperReleasesTheMemoryOfEndedThreads() throws InterruptedException {
        long before = MemManager.getPreciseMem();
        Thread worker = finished(() -> {
            MemManager.registerThread(Thread.currentThread());
            MemManager.report(Thread.currentThread(), 4096);
            MemManager.release(Thread.currentThread(), 1024);
        });
        assertTrue(MemManager.contain(worker));
        // 4096 reported minus 1024 released leaves 3072 counted for the ended worker.
        assertEquals(before + 3072, MemManager.getPreciseMem());
        // Runs one pass synchronously on the test thread rather than on a schedule.
        new MemReaper(4).run();
        assertFalse(MemManager.contain(worker));
        assertEquals(before, MemManager.getPreciseMem());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void endedThreadMustHaveBeenRegistered() throws InterruptedException {
        MemManager.removeTerminatedThread(finished(() -> { }));
    }

    @Test
    public void reportSaysWhenTheGlobalBudgetIsSpent() {
        Thread current = Thread.currentThread();
        MemManager.registerThread(current);
        try {
            // Reporting the whole MAX_MEM at once is expected to return false.
            assertFalse(MemManager.report(current, MemManager.MAX_MEM));
        } finally {
            // Done in finally so the current thread's memory is returned even if the assertion
            // fails; otherwise the available check below would see the spent budget.
            MemManager.releaseThreadMem(current);
        }
        assertTrue(MemManager.available());
    }
}
