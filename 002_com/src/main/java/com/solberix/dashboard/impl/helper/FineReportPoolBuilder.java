/*
 * Fluent builder that fills the sections of one FineReportPool and hands it out. The pool is
 * created together with the builder, so every call to build returns that same instance. A setter
 * called after build still changes the pool that was already returned, and sections never set are
 * left as FineReportPool has them.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.dashboard.api.bean.report.FineReportPool;

import java.util.Map;

public class FineReportPoolBuilder {
    private final FineReportPool fineReportPool = new FineReportPool();

    public FineReportPoolBuilder setParameterPool(Map<String, Object> parameterPool) {
        fineReportPool.setParameterPool(parameterPool);
        return this;
    }

    public FineReportPoolBuilder setUserInfoPool(Map<String, Object> userInfoPool) {
        fineReportPool.setUserInfoPool(userInfoPool);
        return this;
    }

    public FineReportPoolBuilder setConfPool(Map<String, Object> confPool) {
        fineReportPool.setConfPool(confPool);
        return this;
    }

    public FineReportPoolBuilder setTransferPool(Map<String, Object> transferPool) {
        fineReportPool.setTransferPool(transferPool);
        return this;
    }

    public FineReportPoolBuilder setDataPool(Map<String, Object> dataPool) {
        fineReportPool.setDataPool(dataPool);
        return this;
    }

    public FineReportPoolBuilder setAuthPool(Map<String, Object> authPool) {
        fineReportPool.setAuthPool(authPool);
        return this;
    }

    public FineReportPoolBuilder setSystemPool(Map<String, Object> systemPool) {
        fineReportPool.setSystemPool(systemPool);
        return this;
    }

    /**
     * Returns the instance itself, not a copy, so each pool needs its own builder.
     */
    public FineReportPool build() {
        return fineReportPool;
    }
}
