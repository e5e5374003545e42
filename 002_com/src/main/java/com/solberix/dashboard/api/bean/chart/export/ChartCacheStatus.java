package com.solberix.dashboard.api.bean.chart.export;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What is cached for a chart drawn on the server, kept in the state hub under its stamp id: the
 * attachment of its widget bean (under the stamp id) and the rendered tiles (under their tile ids).
 */
public class ChartCacheStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A ConcurrentHashMap, so several threads can add and read attachments at once.
     */
    private final Map<String, String> attachments = new ConcurrentHashMap<>();

    public void addAttachment(String key, String attachmentId) {
        // Null keys or ids are dropped without error, since ConcurrentHashMap takes no nulls.
        if (key != null && attachmentId != null) {
            attachments.put(key, attachmentId);
        }
    }

    public boolean hasAttachment(String key) {
        // A null key is never present.
        return key != null && attachments.containsKey(key);
    }

    /**
     * The attachment cached under the key, or null.
     */
    public String getAttachmentId(String key) {
        return key == null ? null : attachments.get(key);
    }

    /**
     * Forgets everything cached for the chart.
     */
    public void clearWidget() {
        attachments.clear();
    }
}
