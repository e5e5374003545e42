/*
 * Queue of mergeable tasks with a cap on how many run at once. The waiting and running lists are
 * read and stored through the abstract get and addTasks under the keys WAITING and RUNNING, and
 * every change to them is made while holding the named lock. putTasks merges incoming tasks into
 * matching waiting ones or appends them. One loop on bossGroup repeatedly takes a permit and
 * starts the first waiting task that does not match any running task.
 */
package com.solberix.schedule.execute;

import com.solberix.lock.FineLockFactory;
import com.solberix.schedule.AbstractScheduleLoad;
import com.solberix.schedule.strategy.MergeStrategy;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Condition;

public abstract class AbstractQueueManager<T extends AbstractMergeTask<T, U, F>, U, F extends AbstractScheduleLoad<U, F>> implements QueueManager<T> {

    public static final String WAITING = "waiting";
    public static final String RUNNING = "running";

    private String lockName;
    private Condition notEmpty;
    /**
     * Its permit count caps how many tasks run at once. A permit is taken before a task is chosen
     * and is given back by finish, or right away if nothing can start.
     */
    private Semaphore semaphore;

    protected final String logPrefix;
    private ExecutorService bossGroup;
    private MergeStrategy<T> mergeStrategy;

    public AbstractQueueManager(String lockName, int concurrent, ExecutorService bossGroup, MergeStrategy<T> mergeStrategy) {
        this.lockName = lockName;
        this.semaphore = new Semaphore(concurrent);
        // The condition is created once, from the lock obtained here. Waiting on it or signalling
        // it requires that lock to be held.
        this.notEmpty = getLock().newCondition();
        this.bossGroup = bossGroup;
        this.logPrefix = String.format("[%s]", this.getClass().getSimpleName());
        this.mergeStrategy = mergeStrategy;
    }

    protected FineLock getLock() {
        return FineLockFactory.INSTANCE.getLock(lockName);
    }

    @Override
    public void start() {
        FineLoggerFactory.getLogger().info("{} startup", logPrefix);
        // Tasks already listed as running when start is called are removed from that list and
        // passed to interruptTask before dispatching begins.
        List<T> tasks = getTasks(RUNNING);
        for (T task : tasks) {
            finish(task);
            interruptTask(task);
        }
        // The loop never exits and occupies one thread of bossGroup for good. Errors are logged
        // and the loop carries on.
        bossGroup.submit(() -> {
            while (true) {
                try {
                    runNextTask();
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e, "{} run error", logPrefix);
                }
            }
        });
    }

    protected abstract void interruptTask(T runningTask);


    private void runNextTask() {
        // 获取赛马权
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "{} semaphore acquire error", logPrefix);
            // Clears the thread's interrupt flag, then dispatch goes on.
            Thread.interrupted();
        }
        //获取赛马权成功，开始阻塞取下一个任务
        try {
            // takeWaitingTask awaits on the condition while the waiting list is empty, which frees
            // the lock until putTasks signals. The list it returns is a copy, so removing a task
            // from it has no effect until the list is stored back.
            getLock().lock();
            //取出所有等待中的任务
            List<T> waitingTaskList = new ArrayList<T>(takeWaitingTask());
            //运行中的task，用来判断冲突
            List<T> runningTaskList = getTasks(RUNNING);
            for (Iterator iterator = waitingTaskList.iterator(); iterator.hasNext(); ) {
                T selectTask = (T) iterator.next();
                boolean hasConflict = false;
                for (T runningTask : runningTaskList) {
                    // canMerge serves here as the conflict test: a waiting task that matches a
                    // running one is not started beside it.
                    if (mergeStrategy.canMerge(selectTask, runningTask)) {
                        if (FineLoggerFactory.getLogger().isDebugEnabled()) {
                            FineLoggerFactory.getLogger().debug("{} task {} is conflict with {}", logPrefix, getTaskLog(selectTask), getTaskLog(runningTask));
                        }
                        hasConflict = true;
                        break;
                    }
                }
                // Example: waiting is [A, B], running is [R], A matches R and B does not. A is
                // skipped, B starts, waiting is stored as [A], and the permit stays taken until B
                // finishes. At most one task starts per call.
                if (!hasConflict) {
                    // 运行前的扩展操作
                    beforeRunTask(selectTask);
                    runTask(selectTask);
                    iterator.remove();
                    addTasks(WAITING, waitingTaskList);
                    return;
                }
            }
            // No waiting task could start, so the permit is returned and the loop tries again on
            // its next pass.
            semaphore.release();
        } catch (Throwable e) {
            // Any failure, including an interrupt during the wait, returns the permit taken above.
            semaphore.release();
        } finally {
            getLock().unlock();
        }
    }

    protected void beforeRunTask(T task) {
        //do nothing
    }

    protected void beforePutTask(List<T> tasks) {
        //do nothing
    }

    /**
     * Returns a new mutable copy, or an empty list when get returns null, so callers can change it
     * before storing it back with addTasks.
     */
    protected List<T> getTasks(String key) {
        return new ArrayList<>(Optional.ofNullable(get(key)).orElse(new ArrayList<>()));
    }

    protected abstract List<T> get(String key);

    protected abstract void addTasks(String key, List<T> tasks);

    protected abstract void clearAll();

    /**
     * Runs under the lock held by runNextTask. The task is listed as running before it is handed
     * to execute, so the next dispatch sees it as a possible conflict.
     */
    private void runTask(T task) {
        FineLoggerFactory.getLogger().info("{} run task {}", this.logPrefix, getTaskLog(task));
        addRunningTask(task);
        execute(task, () -> {
            try {
                task.run();
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "{} task run error", this.logPrefix);
            } finally {
                // finish runs even when the task throws, removing the task from the running list
                // and returning its permit.
                finish(task);
                afterFinish(task);
            }
        });
    }

    protected String getTaskLog(T task) {
        return "";
    }

    /**
     * 获取到queue中的task后，运行该task
     *
     * @param task     要运行的任务
     * @param runnable 包装了任务运行及收尾的{@link Runnable}
     */
    protected abstract void execute(T task, Runnable runnable);

    protected void afterFinish(T task) {
        //do nothing
    }

    @Override
    public void putTasks(List<T> tasks) {
        try {
            FineLoggerFactory.getLogger().info("{} putTasks locking", logPrefix);
            getLock().lock();
            FineLoggerFactory.getLogger().info("{} putTasks locked", logPrefix);
            beforePutTask(tasks);
            List<T> taskList = new ArrayList<T>(getTasks(WAITING));
            // Example: waiting is [W], incoming is [T1, T2], canMerge(W, T1) is true and T2
            // matches nothing. T1 is merged into W and T2 is appended, giving [W, T2]. Appended
            // tasks join the list being searched, so later tasks in the same batch can merge into
            // them.
            for (T task : tasks) {
                FineLoggerFactory.getLogger().info("{} put task {}", this.logPrefix, getTaskLog(task));
                boolean isMerge = false;
                for (T task2 : taskList) {
                    if (mergeStrategy.canMerge(task2, task)) {
                        FineLoggerFactory.getLogger().info("{} current MergeTask is {} and task in queue is {}", this.logPrefix, getTaskLog(task), getTaskLog(task2));
                        mergeStrategy.merge(task2, task);
                        isMerge = true;
                        break;
                    }
                }
                if (!isMerge) {
                    taskList.add(task);
                }
            }
            // The whole waiting list is written back in one call, and then any waiting dispatcher
            // is woken.
            addTasks(WAITING, taskList);
            //唤醒等待新任务的线程
            notEmpty.signalAll();
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error("{} putTasks error", this.logPrefix, ex);
        } finally {
            getLock().unlock();
            FineLoggerFactory.getLogger().info("{} putTasks release lock", this.logPrefix);
        }
    }

    private void addRunningTask(T task) {
        List<T> taskList = getTasks(RUNNING);
        taskList.add(task);
        addTasks(RUNNING, taskList);
    }

    private void delRunningTask(T task) {
        List<T> taskList = getTasks(RUNNING);
        if (!taskList.remove(task)) {
            FineLoggerFactory.getLogger().warn("{} delete task fail {}", this.logPrefix, task);
        }
        addTasks(RUNNING, taskList);
    }

    /**
     * 阻塞获取等待的任务
     */
    private List<T> takeWaitingTask() throws InterruptedException {
        while (isWaitQueueEmpty()) {
            notEmpty.await();
        }
        return getTasks(WAITING);
    }

    /**
     * 执行完毕后，删除任务
     */
    private void finish(T task) {
        // Takes the lock itself, because it is called from the task's thread after the task runs,
        // or from start. The permit is released even if removal fails.
        FineLoggerFactory.getLogger().info("{} finish MergeTask", this.logPrefix);
        try {
            getLock().lock();
            FineLoggerFactory.getLogger().info("{} del finish MergeTask {}", this.logPrefix, getTaskLog(task));
            delRunningTask(task);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "{} finish task error", this.logPrefix);
        } finally {
            semaphore.release();
            getLock().unlock();
            FineLoggerFactory.getLogger().info("{} finish  release lock", this.logPrefix);
        }
    }

    @Override
    public List<T> getTasks() {
        List<T> waitingQueue = getTasks(WAITING);
        waitingQueue.addAll(getTasks(RUNNING));
        return waitingQueue;
    }

    @Override
    public void clear() {
        try {
            getLock().lock();
            clearAll();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "{} finish task error", this.logPrefix);
        } finally {
            getLock().unlock();
        }
    }

    private boolean isWaitQueueEmpty() {
        return getTasks(WAITING).size() == 0;
    }
}
