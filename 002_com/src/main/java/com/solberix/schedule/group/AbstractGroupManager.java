/*
 * Drives a GroupManagerStore from a background thread: start submits an endless loop to the
 * executor, and that loop calls the store's handler over and over. addTasks and getAllTasks pass
 * straight through to the same store. With AbstractGroupManagerStore, handler blocks until tasks
 * are waiting, so the loop does not spin while there is no work.
 */
package com.solberix.schedule.group;

import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 分组管理器
 */

public abstract class AbstractGroupManager<T> implements GroupManager<T> {

    private GroupManagerStore<T> groupManagerStore;

    private ExecutorService service;

    protected final String logPrefix;

    /**
     * Stops start from submitting a second loop; it is set only after the submit call has
     * returned.
     */
    private boolean start = false;

    public AbstractGroupManager(GroupManagerStore<T> groupManagerStore, ExecutorService service) {
        this.groupManagerStore = groupManagerStore;
        this.service = service;
        this.logPrefix = String.format("[%s]", this.getClass().getSimpleName());
    }

    @Override
    public void start() {
        if (!start) {
            service.submit(this::loop);
            FineLoggerFactory.getLogger().info("{} startup ",logPrefix);
            start = true;
        }else{
            FineLoggerFactory.getLogger().info("{} is already startup ",logPrefix);
        }
    }

    /**
     * The loop never exits. Any Throwable from a round is logged and the next round starts, so one
     * failed batch does not end the thread.
     */
    private void loop() {
        while (true) {
            try {
                groupManagerStore.handler();
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error(e, "{} loop error",logPrefix);
            }
        }
    }

    @Override
    public void addTasks(List<T> tasks) {
        groupManagerStore.putTasks(tasks);
    }

    @Override
    public List<T> getAllTasks() {
        return groupManagerStore.getAllTasks();
    }
}
