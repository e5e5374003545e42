// Stand-in for the decision platform's com.fr.decision.config.FSConfig: the platform's settings; here
// its authorization settings.
package com.fr.decision.config;

public class FSConfig {

    private static final FSConfig INSTANCE = new FSConfig();

    private final AuthorizeAttr authorizeAttr = new AuthorizeAttr();

    public static FSConfig getInstance() {
        return INSTANCE;
    }

    public AuthorizeAttr getAuthorizeAttr() {
        return authorizeAttr;
    }

    public static class AuthorizeAttr {

        /**
         * Whether module administrators, not only the super administrators, manage templates.
         */
        private volatile boolean editReportAuthority;

        public boolean isEditReportAuthority() {
            return editReportAuthority;
        }

        public void setEditReportAuthority(boolean editReportAuthority) {
            this.editReportAuthority = editReportAuthority;
        }
    }
}
