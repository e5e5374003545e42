/*
 * Enum singleton whose get returns the service held in manager, a public non-final static field
 * that can be replaced.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformAnalysisService;

public enum PerformAnalysisFactory {
    INSTANCE;
    public static PerformAnalysisService manager = new PerformAnalysisServiceImpl();
    public PerformAnalysisService get() {
        return manager;
    }
}
