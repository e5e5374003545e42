/*
 * Long-running work calls checkTimeout repeatedly and calls over when it finishes.
 */
package com.solberix.timer.monitor;

public interface TimerMonitor {
    void checkTimeout();

    void over();
}
