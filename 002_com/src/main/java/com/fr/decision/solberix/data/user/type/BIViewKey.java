package com.fr.decision.solberix.data.user.type;

import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;

/**
 * The platform user type of BI users allowed viewing dashboards.
 */
public final class BIViewKey extends PlatformUserKey {
    private static final long serialVersionUID = 1L;

    /**
     * The only instance made by this class, since the constructor is private.
     */
    public static final BIViewKey KEY = new BIViewKey();

    private BIViewKey() {
        super("BI_VIEW");
    }
}
