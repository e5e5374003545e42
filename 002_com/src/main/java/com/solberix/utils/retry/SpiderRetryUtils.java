/*
 * Runs a task repeatedly under a RetryPolicy until it succeeds or the policy stops allowing
 * attempts, then throws the exception the policy builds from the last failure. The default retry
 * count is read from ClientConfig when the class loads and is read again by reInit. policyForIO
 * builds a new policy object with that count on each call.
 */
package com.solberix.utils.retry;

import com.solberix.config.ClientConfig;
import com.solberix.config.ClientPropertyKey;
import com.solberix.utils.retry.policy.ExponentialBackoffRetry;
import com.solberix.utils.retry.policy.RetryPolicy;
import com.fr.log.FineLoggerFactory;

import java.util.concurrent.Callable;

public class SpiderRetryUtils {

    private static final int BASE_SLEEP_TIME_MS_FOR_IO = 10;
    private static final int MAX_SLEEP_TIME_MS_FOR_IO = 1000;
    private static int DEFAULT_RETRY_TIMES;

    static{
        reInit();
    }

    public static void reInit() {
        DEFAULT_RETRY_TIMES = ClientConfig.INSTANCE.getInt(ClientPropertyKey.SPIDER_RETRY_MAX_TIMES);
    }

    public static void retry(final Runnable callable, RetryPolicy retryPolicy) {
        //try...catch...访问到最后一次，如果最后一次异常，会抛出异常
        Throwable t = null;
        // Any Throwable, Errors included, is logged at debug level and kept. Only the last one
        // reaches handleFinalException, and if attempt is false from the start, that handler
        // receives null.
        while(retryPolicy.attempt()){
            try{
                callable.run();
                return;
            }catch(Throwable e){
                FineLoggerFactory.getLogger().debug("Attempt {} failed. {}", retryPolicy.getAttemptCount(), e);
                t = e;
            }
        }

        throw retryPolicy.handleFinalException(t);

    }

    public static <V> V retry(final Callable<V> callable, RetryPolicy retryPolicy) {
        //try...catch...访问到最后一次，如果最后一次异常，会抛出异常
        Throwable t = null;
        while(retryPolicy.attempt()){
            try{
                return callable.call();
            }catch(Throwable e){
                FineLoggerFactory.getLogger().debug("Attempt {} failed. {}", retryPolicy.getAttemptCount(), e);
                t = e;
            }
        }

        throw retryPolicy.handleFinalException(t);
    }

    public static RetryPolicy policyForIO(){
        return new ExponentialBackoffRetry(BASE_SLEEP_TIME_MS_FOR_IO, MAX_SLEEP_TIME_MS_FOR_IO, DEFAULT_RETRY_TIMES);
    }
}
