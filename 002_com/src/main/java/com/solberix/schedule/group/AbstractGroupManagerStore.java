/*
 * Holds pending tasks in a keyed store under a named lock and hands them to a GroupHandler in
 * whole batches. putTasks appends to the waiting list and wakes the taker. handler takes every
 * waiting task at once, moves them under the running key, runs the group handler, then clears
 * running and calls finish. getAllTasks reports the waiting tasks followed by the running ones.
 * Subclasses supply get, put and remove, which hold all of this shared state.
 */
package com.solberix.schedule.group;

import com.solberix.lock.FineLockFactory;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * 存储
 */

public abstract class AbstractGroupManagerStore<T> implements GroupManagerStore<T> {

    public static final String WAITING_KEY = "waiting";

    public static final String RUNNING_KEY = "running";

    private String lockName;

    private Condition notEmpty;

    private final String logPrefix;

    private GroupHandler<T> groupHandler;

    public AbstractGroupManagerStore(String lockName, GroupHandler<T> groupHandler) {
        this.lockName = lockName;
        // The condition is built from the lock returned here, so await and signalAll only pair up
        // if getLock returns the same Lock for lockName on every call.
        this.notEmpty = getLock().newCondition();
        this.groupHandler = groupHandler;
        this.logPrefix = String.format("[%s]", this.getClass().getSimpleName());
    }

    protected Lock getLock() {
        return FineLockFactory.INSTANCE.getLock(lockName);
    }

    protected abstract List<T> get(String key);

    private List<T> getTasks(String key) {
        // Returns a new list, so callers can change it without touching the stored value; a null
        // from get becomes an empty list.
        return new ArrayList<>(Optional.ofNullable(get(key)).orElse(new ArrayList<>()));
    }

    protected abstract void put(String key, List<T> value);

    protected abstract void remove(String key);

    /**
     * 获取锁后，先处理一些动作
     */
    protected void beforeTake() throws Exception {

    }

    /**
     * Runs one round and blocks in takeTasks until work exists. The finally block clears running
     * and calls finish even when the handler throws.
     */
    @Override
    public void handler() {
        List<T> taskInfos = takeTasks();
        try {
            beforeHandler(taskInfos);
            groupHandler.handle(taskInfos);
            afterHandler(taskInfos);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "{} loop error",logPrefix);
        } finally {
            clearRunning();
            finish();
        }
    }

    protected void finish() {
        //完成所有任务后的回调
    }

    protected void afterHandler(List<T> taskInfos) {
    }

    protected void beforeHandler(List<T> taskInfos) {

    }

    @Override
    public void putTasks(List<T> taskInfos) {
        try {
            getLock().lock();
            // Reads, appends and writes back under the lock, so concurrent putTasks calls cannot
            // lose each other's tasks.
            List<T> toSave = getTasks(WAITING_KEY);
            toSave.addAll(taskInfos);
            put(WAITING_KEY, toSave);
            notEmpty.signalAll();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "{} putTasks error",logPrefix);
        } finally {
            getLock().unlock();
        }
    }

    private List<T> takeTasks() {
        List<T> resultWaitingQueue = new ArrayList<>();
        try {
            getLock().lock();
            // Uses a loop rather than an if, so a wakeup that finds the waiting list still empty
            // goes back to waiting.
            while (CollectionUtils.isEmpty(getTasks(WAITING_KEY))) {
                notEmpty.await();
            }
            beforeTake();
            resultWaitingQueue = new ArrayList<>(getTasks(WAITING_KEY));
            // The tasks are stored under running before waiting is removed, so getAllTasks still
            // sees them while they are being handled.
            put(RUNNING_KEY, resultWaitingQueue);
            remove(WAITING_KEY);
        } catch (Exception e) {
            // If something fails here, the method returns whatever was built so far, which can be
            // an empty list, and handler then passes that list to the group handler.
            FineLoggerFactory.getLogger().error(e, "{} takeTasks error",logPrefix);
        } finally {
            getLock().unlock();
        }
        return resultWaitingQueue;
    }

    @Override
    public List<T> getAllTasks() {
        // Reads without taking the lock and returns a new list with waiting tasks first, then
        // running tasks.
        List<T> taskInfos = getTasks(WAITING_KEY);
        taskInfos.addAll(getTasks(RUNNING_KEY));
        return taskInfos;
    }

    private void clearRunning() {
        getLock().lock();
        try {
            remove(RUNNING_KEY);
        } finally {
            getLock().unlock();
        }
    }
}
