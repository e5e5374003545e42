/*
 * Defines the single callback that a lifecycle listener receives for each lifecycle event.
 */
package com.solberix.dashboard.impl.service.report.lifecircle;

public interface FineLifecycleListener {
    void lifecycleEvent(FineLifecycleEvent event);
}
