package com.fr.decision.solberix.data.user.type;

import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;

/**
 * The platform user type of BI users allowed processing data (configuring tables).
 */
public final class BIDataProcessKey extends PlatformUserKey {
    private static final long serialVersionUID = 1L;

    /**
     * The only instance made by this class, since the constructor is private.
     */
    public static final BIDataProcessKey KEY = new BIDataProcessKey();

    private BIDataProcessKey() {
        super("BI_DATA_PROCESS");
    }
}
