// Stand-in for the report platform's com.fr.collections.FineCollections: the in-process lock client.
package com.fr.collections;

import com.fr.collections.api.FineCollectionClient;
import com.fr.collections.api.FineLock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class FineCollections {

    private static final FineCollections INSTANCE = new FineCollections();

    private final FineCollectionClient client = new LocalClient();

    public static FineCollections getInstance() {
        return INSTANCE;
    }

    public FineCollectionClient getClient() {
        return client;
    }

    private static final class LocalClient implements FineCollectionClient {

        private final Map<String, FineLock> locks = new ConcurrentHashMap<>();

        @Override
        public FineLock getLock(String name) {
            return locks.computeIfAbsent(name, NamedLock::new);
        }

        @Override
        public FineLock getMultiLock(String name, List<FineLock> parts) {
            return new MultiLock(name, new ArrayList<>(parts));
        }
    }

    private static final class NamedLock extends ReentrantLock implements FineLock {

        private final String name;

        NamedLock(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /** Takes its parts in order; when one part can not be had, the parts already taken are freed. */
    private static final class MultiLock implements FineLock {

        private final String name;
        private final List<FineLock> parts;

        MultiLock(String name, List<FineLock> parts) {
            this.name = name;
            this.parts = parts;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void lock() {
            for (FineLock part : parts) {
                part.lock();
            }
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
            int taken = 0;
            try {
                for (FineLock part : parts) {
                    part.lockInterruptibly();
                    taken++;
                }
            } catch (InterruptedException e) {
                release(taken);
                throw e;
            }
        }

        @Override
        public boolean tryLock() {
            int taken = 0;
            for (FineLock part : parts) {
                if (!part.tryLock()) {
                    release(taken);
                    return false;
                }
                taken++;
            }
            return true;
        }

        @Override
        public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
            long deadline = System.nanoTime() + unit.toNanos(time);
            int taken = 0;
            try {
                for (FineLock part : parts) {
                    if (!part.tryLock(Math.max(0, deadline - System.nanoTime()), TimeUnit.NANOSECONDS)) {
                        release(taken);
                        return false;
                    }
                    taken++;
                }
            } catch (InterruptedException e) {
                release(taken);
                throw e;
            }
            return true;
        }

        @Override
        public void unlock() {
            release(parts.size());
        }

        private void release(int count) {
            for (int i = count - 1; i >= 0; i--) {
                parts.get(i).unlock();
            }
        }

        @Override
        public Condition newCondition() {
            throw new UnsupportedOperationException("a lock over several locks has no condition");
        }
    }
}
