/*
 * Tracks asynchronous registration of values under keys, and makes reads, removals and clears wait
 * until those registrations settle. register marks the key as in progress, runs realRegister on a
 * new thread, and records success or failure in a shared per-key RegisterStatus. get, remove and
 * clear poll that status every 100 ms, up to a one-minute limit, before calling the subclass's
 * realGet, realRemove or realClear. Subclasses supply the storage through those four abstract
 * methods.
 */
package com.solberix.common.api.datasource;

import com.solberix.exception.RuntimeEngineException;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CompletableFutureRegisterFactory<KEY, VALUE> {
    private static final long CHECK_REGISTERED_SLEEPTIME = 100;
    /**
     * One minute in milliseconds; any wait loop that runs longer throws RuntimeEngineException.
     */
    private static final long CHECK_REGISTERED_TIMEOUT = 1000 * 60;
    private ConcurrentHashMap<KEY, RegisterStatus> registerStatus = new ConcurrentHashMap<KEY, RegisterStatus>();

    /**
     * Waits first for any earlier registration of the same key to end, so a repeat call does not
     * overlap the previous one on that key. The status is set to in-progress before the task
     * starts, so a get that arrives right after this call already waits.
     */
    protected void register(KEY key, VALUE value) {
        checkRegistered(key);
        setOnRegistering(key);
        CompletableFuture.runAsync(() -> {
            try {
                long current = System.currentTimeMillis();
                FineLoggerFactory.getLogger().info("start registering {} ", value.getClass().getName());
                realRegister(value);
                setRegistered(key);
                FineLoggerFactory.getLogger().info("end registering {}, cost {} ms", value.getClass().getName(), System.currentTimeMillis() - current);
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                setFailRegistered(key);
            }
        }, (Runnable r) -> new Thread(r).start());
    }

    protected VALUE get(KEY key) {
        // The boolean result is not used: realGet runs after the wait whether the key succeeded,
        // failed or was never registered.
        checkRegistered(key);
        return realGet(key);
    }

    protected void clear() {
        checkAllRegisterFinish();
        realClear();
        // A new map is installed after realClear, so key sets handed out earlier by getAllKeys
        // keep showing the old entries.
        registerStatus = new ConcurrentHashMap<KEY, RegisterStatus>();
    }

    protected void remove(KEY key) {
        checkRegisteredFinish(key);
        realRemove(key);
        registerStatus.remove(key);
    }

    private boolean checkRegistered(KEY key) {
        if (!isOnRegistering(key) && isRegistered(key)) {
            return true;
        }
        if (!isOnRegistering(key) && (isFailRegistered(key) || isNotRegistered(key))) {
            FineLoggerFactory.getLogger().warn("register factory get key failed or not registered: ", key.toString());
            return false;
        }
        // Reached only while a registration is in progress; it loops until the status settles, and
        // timeOut throws after one minute.
        long start = System.currentTimeMillis();
        while (true) {
            if (!isOnRegistering(key) && isRegistered(key)) {
                return true;
            }
            if (!isOnRegistering(key) && isFailRegistered(key)) {
                FineLoggerFactory.getLogger().warn("register factory get key failed or not registered: ", key.toString());
                return false;
            }
            timeOut(start);
        }

    }

    protected boolean checkAllRegisterFinish() {
        // Returns true on both paths; the only other outcome is the timeout exception.
        if (CollectionUtils.isNotEmptyMap(registerStatus) && registerStatus.values().stream().anyMatch(RegisterStatus::isRegistering)) {
            long start = System.currentTimeMillis();
            while (registerStatus.values().stream().anyMatch(RegisterStatus::isRegistering)) {
                timeOut(start);
            }
            return true;
        }
        return true;
    }

    private boolean checkRegisteredFinish(KEY key) {
        if (isOnRegistering(key)) {
            long start = System.currentTimeMillis();
            while (isOnRegistering(key)) {
                timeOut(start);
            }
            return true;
        }
        return true;
    }

    private void timeOut(long start) {
        long current = System.currentTimeMillis();
        if (current - start > CHECK_REGISTERED_TIMEOUT) {
            throw new RuntimeEngineException("register factory check time out!");
        }
        try {
            Thread.sleep(CHECK_REGISTERED_SLEEPTIME);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
        }
    }

    protected Set<KEY> getAllKeys() {
        // A live key view of the current map, which includes keys that failed or are still
        // registering.
        return registerStatus.keySet();
    }

    private void setOnRegistering(KEY key) {
        // Calling putIfAbsent and then get means concurrent registrations of one key share a
        // single status object, and each call raises its counter.
        registerStatus.putIfAbsent(key, new RegisterStatus());
        registerStatus.get(key).registing();
    }

    private void setRegistered(KEY key) {
        registerStatus.get(key).success();
    }

    private void setFailRegistered(KEY key) {
        registerStatus.get(key).fail();
    }

    private boolean isNotRegistered(KEY key) {
        RegisterStatus entry = registerStatus.get(key);
        return null == entry;
    }

    private boolean isRegistered(KEY key) {
        RegisterStatus entry = registerStatus.get(key);
        return null != entry && entry.isSuccess();
    }

    private boolean isOnRegistering(KEY key) {
        RegisterStatus entry = registerStatus.get(key);
        return null != entry && entry.isRegistering();
    }

    private boolean isFailRegistered(KEY key) {
        //此处不排除正在注册之中不能按注册失败处理
        RegisterStatus entry = registerStatus.get(key);
        return null != entry && !entry.isRegistering() && !entry.isSuccess();
    }

    protected abstract void realRegister(VALUE value);

    protected abstract VALUE realGet(KEY key);

    protected abstract void realClear();

    protected abstract void realRemove(KEY key);

    /**
     * Counts overlapping registrations. Two register calls raise the count to 2, and after one
     * succeeds it is 1, so isRegistering stays true until both finish. The success flag keeps the
     * outcome of whichever one finishes last.
     */
    private static class RegisterStatus {
        private int registeringCount = 0;
        private boolean success = false;

        synchronized RegisterStatus registing() {
            registeringCount++;
            return this;
        }

        synchronized RegisterStatus success() {
            registeringCount--;
            success = true;
            return this;
        }

        synchronized RegisterStatus fail() {
            registeringCount--;
            success = false;
            return this;
        }

        synchronized boolean isRegistering() {
            return registeringCount > 0;
        }

        synchronized boolean isSuccess() {
            return success;
        }
    }

}
