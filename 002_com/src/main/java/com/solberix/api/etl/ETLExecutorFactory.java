/*
 * Creates an ETLExecutor for a given ETLContext.
 */
package com.solberix.api.etl;

public interface ETLExecutorFactory {
    ETLExecutor createEtlExecutor(ETLContext etlContext);
}
