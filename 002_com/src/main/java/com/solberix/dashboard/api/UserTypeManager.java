package com.solberix.dashboard.api;

import com.solberix.common.api.provider.FRLicenseProxy;
import com.fr.decision.authority.data.User;

/**
 * Holds the licence proxy that tells which BI user kinds (view, data analysis, data process, data
 * mine) a platform user is licensed as. Until the platform registers its proxy, every user is
 * refused every kind.
 */
public enum UserTypeManager {
    INSTANCE;

    /**
     * Says no to every kind and gives 0 as the web user type. Code that reads the proxy before
     * registration therefore needs no null check.
     */
    private static final FRLicenseProxy REFUSING_PROXY = new FRLicenseProxy() {
        @Override
        public boolean isBIViewUser(User user) {
            return false;
        }

        @Override
        public boolean isBIDataAnalysisUser(User user) {
            return false;
        }

        @Override
        public boolean isBIDataProcessUser(User user) {
            return false;
        }

        @Override
        public boolean isBIDataMineUser(User user) {
            return false;
        }

        @Override
        public int getWebUserType(User user) {
            return 0;
        }
    };

    private volatile FRLicenseProxy proxy;

    public FRLicenseProxy getProxy() {
        // Read once into a local, so a concurrent setProxy between the check and the return cannot
        // yield null.
        FRLicenseProxy current = proxy;
        return current == null ? REFUSING_PROXY : current;
    }

    public void setProxy(FRLicenseProxy proxy) {
        // Setting null brings the refusing proxy back.
        this.proxy = proxy;
    }
}
