/*
 * Stateful retry contract: attempt gates each try, getAttemptCount reports the tries so far, and
 * handleFinalException builds the error the caller throws.
 */
package com.solberix.utils.retry.policy;

import com.fr.third.javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public interface RetryPolicy{
	
	/**
	 * 获取当前的尝试了多少次
	 */
	public int getAttemptCount();
	
	/**
	 * 判定是否应该继续尝试
	 */
	public boolean attempt();

	RuntimeException handleFinalException(Throwable throwable);
}
