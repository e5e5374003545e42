package com.fr.decision.solberix.data.user.type;

import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;

/**
 * The platform user type of BI users allowed analysing data (building dashboards and analysis tables).
 */
public final class BIDataAnalysisKey extends PlatformUserKey {
    private static final long serialVersionUID = 1L;

    /**
     * The only instance made by this class, since the constructor is private.
     */
    public static final BIDataAnalysisKey KEY = new BIDataAnalysisKey();

    private BIDataAnalysisKey() {
        // The name PlatformUserKey is given for this user type.
        super("BI_DATA_ANALYSIS");
    }
}
