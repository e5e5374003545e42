/*
 * Represents one cancellable task that cannot be forcibly stopped, such as a SQL command together
 * with its cleanup. It collects cancel actions and records the thread running the task and a
 * canceled flag. Calling the function from getCancelFunc runs every registered action, newest
 * first, and yields true only when all of them return true.
 */
package com.solberix.base.concurrent.future.cancel;

import com.solberix.base.lambda.BoolFunc0;
import com.fr.log.FineLoggerFactory;

/**
 *  在内存中代表一个可以取消的任务,用于执行那些不能强制终止的task类及其相关的固定代码块
 * <p>
 * 例如sql命令和其相关的释放资源连接,jdbc命令取消和相关的关闭resultset等
 */
public class CancelContext {
    private BoolFunc0 cancelFunc;
    private Thread taskThread;
    private boolean canceled;

    public void registerCancelAction(BoolFunc0 newCancelAction) {
        BoolFunc0 wrapped = wrapCancelException(newCancelAction);
        if (cancelFunc == null) {
            cancelFunc = wrapped;
        } else {
            BoolFunc0 temp = cancelFunc;
            // Both actions are applied before their results are combined, so a false or failed
            // newer action never skips older ones. With A then B registered, B runs before A.
            cancelFunc = () -> {
                boolean second = wrapped.apply();
                boolean first = temp.apply();
                return first && second;
            };
        }

    }


    /**
     * Any Throwable from the action is logged as a warning and turned into a false result, so one
     * failing action cannot stop the rest of the chain.
     */
    private static BoolFunc0 wrapCancelException(BoolFunc0 cancelAction) {
        return () -> {
            try {
                return cancelAction.apply();
            } catch (Throwable t) {
                FineLoggerFactory.getLogger().warn("Error in cancel", t);
                return false;
            }
        };
    }

    public BoolFunc0 getCancelFunc() {
        return cancelFunc;
    }

    public Thread getTaskThread() {
        return taskThread;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setTaskThread(Thread taskThread) {
        this.taskThread = taskThread;
    }
}
