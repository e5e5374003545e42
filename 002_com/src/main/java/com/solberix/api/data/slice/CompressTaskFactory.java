/*
 * Hands out shared CompressTask instances. getDefaultTask returns the asynchronous task when
 * ContextConstants.USE_CONCURRENT_TASK is true and the synchronous one otherwise. Each kind is
 * built on its first request and the same instance is returned after that.
 */
package com.solberix.api.data.slice;

import com.solberix.constant.ContextConstants;
import com.solberix.impl.data.slice.AsynCompressTask;
import com.solberix.impl.data.slice.SynCompressTask;

public class CompressTaskFactory {

    private static AsynCompressTask asynTask;
    private static SynCompressTask synTask;

    public static CompressTask getDefaultTask() {
        if (ContextConstants.USE_CONCURRENT_TASK) {
            return getAsynTask();
        }
        return getSynTask();
    }

    public static CompressTask getAsynTask() {
        // start runs only on the call that creates the instance, so later callers get the task
        // that is already started.
        if (asynTask == null) {
            asynTask = AsynCompressTask.create();
            asynTask.start();
        }
        return asynTask;
    }

    public static CompressTask getSynTask() {
        if (synTask == null) {
            synTask = SynCompressTask.create();
        }
        return synTask;
    }
}
