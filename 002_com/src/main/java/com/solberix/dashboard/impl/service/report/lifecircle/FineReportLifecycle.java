/*
 * Implements the lifecycle contract around one state value passed to the constructor, which
 * getState returns as given; no method shown here reassigns it, so the state stays whatever the
 * creator supplied.
 */
package com.solberix.dashboard.impl.service.report.lifecircle;

import com.solberix.common.exception.common.FineLifecycleException;

public class FineReportLifecycle implements FineLifecycle {
    private FineLifecycleState state;

    public FineReportLifecycle(FineLifecycleState state) {
        this.state = state;
    }

    @Override
    public void addLifecycleListener(FineLifecycleListener listener) {

    }

    @Override
    public FineLifecycleListener[] findLifecycleListeners() {
        // Returns a new zero-length array rather than null, so callers can loop over the result
        // without a null check.
        return new FineLifecycleListener[0];
    }

    @Override
    public void removeLifecycleListener(FineLifecycleListener listener) {

    }

    @Override
    public void init() throws FineLifecycleException {

    }

    @Override
    public void start() throws FineLifecycleException {

    }

    @Override
    public void stop() throws FineLifecycleException {

    }

    @Override
    public void destroy() throws FineLifecycleException {

    }

    @Override
    public FineLifecycleState getState() {
        return state;
    }

    @Override
    public String getStateName() {
        return null;
    }
}
