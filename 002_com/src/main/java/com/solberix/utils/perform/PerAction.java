/*
 * Contract with a setUp step and an action step to run.
 */
package com.solberix.utils.perform;

public interface PerAction {
    void setUp();
    void action();
}
