/*
 * Builds the exception that a failed retry run ends with. The throwable first goes through
 * EngineExceptionHandlerManager. Then needsWrapException picks between wrapping it with the
 * attempt count and logging a warning before returning it as is.
 */
package com.solberix.utils.retry.policy;

import com.solberix.exception.DSRetryFailedException;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.fr.log.FineLoggerFactory;

public abstract class AbstractRetryPolicy implements RetryPolicy {

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract boolean needsWrapException();

    @Override
    public RuntimeException handleFinalException(Throwable throwable) {
        RuntimeException ex = EngineExceptionHandlerManager.INSTANCE.handle(throwable);

        if (needsWrapException()) {
            return new DSRetryFailedException(getAttemptCount(), ex);
        } else {
            FineLoggerFactory.getLogger().warn("Failed after {} attempts: {}", getAttemptCount(), ex.getMessage());
            return ex;
        }
    }
}
