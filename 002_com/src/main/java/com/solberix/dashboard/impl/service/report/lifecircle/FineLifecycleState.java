package com.solberix.dashboard.impl.service.report.lifecircle;

/**
 * The states a lifecycle passes through, in order; FAILED when a step failed.
 */
public enum FineLifecycleState {
    NEW,
    INIT,
    START,
    STOP,
    DESTROY,
    /**
     * FAILED is declared after DESTROY but is not a step after it. Comparing ordinals would treat
     * it as the latest state.
     */
    FAILED
}
