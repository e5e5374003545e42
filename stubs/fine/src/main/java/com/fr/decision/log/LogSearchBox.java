// Stand-in for the decision platform's com.fr.decision.log.LogSearchBox: the log stores by their mark.
// The stand-in's one store, "swift", is the platform's record store (MetricRegistry).
package com.fr.decision.log;

import com.fr.intelli.record.MetricRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogSearchBox {

    public static final String SWIFT = "swift";

    private static final Map<String, LogSearchProvider> PROVIDERS = new ConcurrentHashMap<String, LogSearchProvider>();

    static {
        PROVIDERS.put(SWIFT, (type, condition) -> MetricRegistry.getMetric().find(type, condition).getList().size());
    }

    private LogSearchBox() {
    }

    /**
     * @throws IllegalArgumentException when no store has that mark
     */
    public static LogSearchProvider fromMarkString(String mark) {
        LogSearchProvider provider = mark == null ? null : PROVIDERS.get(mark);
        if (provider == null) {
            throw new IllegalArgumentException("no log store " + mark);
        }
        return provider;
    }
}
