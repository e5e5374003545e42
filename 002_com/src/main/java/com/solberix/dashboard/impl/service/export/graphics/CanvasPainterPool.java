/*
 * Keeps a small ready stock of CanvasPainter objects, which PainterDispatcher makes on a
 * background producer thread started when the singleton is first created. A semaphore with ten
 * permits caps the stock: the producer takes a permit for each painter it adds, and getPainter
 * gives one back for each painter it hands out. When no permits are left the producer parks, and
 * getPainter wakes it once at least half the permits are free again.
 */
package com.solberix.dashboard.impl.service.export.graphics;

import com.solberix.dashboard.impl.service.export.graphics.builder.PainterDispatcher;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.log.FineLoggerFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

public class CanvasPainterPool {
    private static final int MAX = 10;
    private static final int MIN = 0;
    private static final Queue<CanvasPainter> q = new ConcurrentLinkedQueue<>();
    private static final Semaphore product = new Semaphore(MAX);

    private static volatile CanvasPainterPool instance;
    private static volatile CanvasPainterPoolThread currentProductThread;

    private CanvasPainterPool() {
        currentProductThread = new CanvasPainterPoolThread("CanvasPainterPool");
        currentProductThread.start();
    }

    public static CanvasPainterPool getInstance() {
        if (instance == null) {
            synchronized (CanvasPainterPool.class) {
                if (instance == null) {
                    instance = new CanvasPainterPool();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so callers take painters one at a time. The queue is checked every 100 ms
     * until it is non-empty, and an interrupt is logged without leaving the loop. Example: with a
     * full stock of ten, five calls bring the permits back to five, which unparks the producer.
     */
    public synchronized CanvasPainter getPainter() {
        while (q.peek() == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
            }
        }
        product.release();
        if (product.availablePermits() >= MAX / 2) {
            LockSupport.unpark(currentProductThread);
            currentProductThread.getInPark().set(false);
        }
        return q.poll();
    }

    static class CanvasPainterPoolThread extends Thread {
        private final AtomicBoolean inPark = new AtomicBoolean(false);

        public CanvasPainterPoolThread(String name) {
            super(name);
        }

        public AtomicBoolean getInPark() {
            return inPark;
        }

        @Override
        public void run() {
            while (true) {
                // no permission available
                if (product.availablePermits() == 0) {
                    inPark.compareAndSet(false, true);
                    LockSupport.park();
                }
                try {
                    boolean acquire = product.tryAcquire(100, TimeUnit.MILLISECONDS);
                    if (acquire) {
                        CanvasPainter p = new PainterDispatcher().getPainter();
                        q.add(p);
                    }
                } catch (InterruptedException ignore) {
                }

            }
        }
    }

}
