/*
 * Contract with a setUp step and a factory that returns a Runnable for a given thread name.
 */
package com.solberix.utils.perform;

public interface JProfilerAction {
    void setUp();
    Runnable setAction(String threadName);

}
