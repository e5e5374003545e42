package com.solberix.dashboard.api;

/**
 * How a dashboard is entered; the type code travels in the request ("entryType",
 * "bi_entry_type"). CLOSE marks a request without an entry of its own.
 */
public enum FineReportEntryType {
    /**
     * These codes travel in requests. Renumbering one changes which entry an existing request
     * means.
     */
    CLOSE(0),
    VIEW(1),
    EDIT(2),
    SHARE(3),
    JUMP(4),
    /**
     * A dashboard another user shared with the visitor.
     */
    SHARE_TO_ME(5),
    /**
     * A dashboard mounted on the platform's directory.
     */
    MOUNT(6);

    private final int type;

    FineReportEntryType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The entry type of the code; an unknown code is treated as VIEW, the least privileged entry.
     */
    public static FineReportEntryType getEntryType(int type) {
        // Codes are unique, so the first match is the only one.
        for (FineReportEntryType entryType : values()) {
            if (entryType.type == type) {
                return entryType;
            }
        }
        return VIEW;
    }
}
