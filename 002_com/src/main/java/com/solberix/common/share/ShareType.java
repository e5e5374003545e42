package com.solberix.common.share;

/**
 * Whose authority a shared dashboard is viewed with.
 */
public enum ShareType {
    /**
     * The viewer sees the data the creator of the dashboard may see.
     */
    USE_CREATOR_AUTH(0),
    /**
     * The viewer sees the data he himself may see.
     */
    USE_VIEWER_AUTH(1);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * An unknown code maps to USE_VIEWER_AUTH, which is also the default share type of contexts
     * and records.
     */
    public static ShareType fromType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return USE_VIEWER_AUTH;
    }
}
