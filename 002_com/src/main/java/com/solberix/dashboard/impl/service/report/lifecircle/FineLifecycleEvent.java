package com.solberix.dashboard.impl.service.report.lifecircle;

/**
 * A change of a lifecycle, told to its listeners: the lifecycle, the kind of event and the data
 * that goes with it.
 */
public class FineLifecycleEvent {
    private final FineLifecycle lifecycle;
    private final String type;
    private final Object data;

    /**
     * All three are fixed at construction. None is checked for null, so data may be null when an
     * event carries none.
     */
    public FineLifecycleEvent(FineLifecycle lifecycle, String type, Object data) {
        this.lifecycle = lifecycle;
        this.type = type;
        this.data = data;
    }

    public FineLifecycle getLifecycle() {
        return lifecycle;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
