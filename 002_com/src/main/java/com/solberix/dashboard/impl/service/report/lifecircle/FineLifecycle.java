/*
 * Declares the steps a component goes through, each of which can fail with a lifecycle exception,
 * plus a registry of listeners. getState reports the current step as a lifecycle state, and
 * getStateName reports it as text.
 */
package com.solberix.dashboard.impl.service.report.lifecircle;

import com.solberix.common.exception.common.FineLifecycleException;

/**
 * Something with a lifecycle (init, start, stop, destroy) that listeners can follow.
 */
public interface FineLifecycle {

    void addLifecycleListener(FineLifecycleListener listener);

    FineLifecycleListener[] findLifecycleListeners();

    void removeLifecycleListener(FineLifecycleListener listener);

    void init() throws FineLifecycleException;

    void start() throws FineLifecycleException;

    void stop() throws FineLifecycleException;

    void destroy() throws FineLifecycleException;

    FineLifecycleState getState();

    String getStateName();
}
