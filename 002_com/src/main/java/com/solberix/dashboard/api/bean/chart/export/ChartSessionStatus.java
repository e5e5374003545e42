package com.solberix.dashboard.api.bean.chart.export;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The charts of one page session that are drawn on the server, by stamp id, so they can be
 * released together when the session ends.
 */
public class ChartSessionStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A concurrent set, so several requests of one session can add and remove at once; a stamp id
     * added twice is held once.
     */
    private final Set<String> stampIds = ConcurrentHashMap.newKeySet();

    public Set<String> getStampIds() {
        return stampIds;
    }

    public void addSessionResource(String stampId) {
        // Null is skipped because this concurrent set rejects null elements.
        if (stampId != null) {
            stampIds.add(stampId);
        }
    }

    public void removeSessionResource(String stampId) {
        if (stampId != null) {
            stampIds.remove(stampId);
        }
    }
}
