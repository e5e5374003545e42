package com.solberix.mem.model;

/**
 * A size in bytes and whether it was reported exactly by the object itself or measured.
 */
public class Size {
    private final long value;
    private final boolean exact;

    public Size(long value, boolean exact) {
        this.value = value;
        this.exact = exact;
    }

    public long value() {
        return value;
    }

    public boolean isExact() {
        return exact;
    }

    @Override
    public String toString() {
        // Written as a JSON object, for example {"value":1024,"exact":false} for a measured size
        // of 1024 bytes.
        return "{\"value\":" + value + ",\"exact\":" + exact + "}";
    }
}
