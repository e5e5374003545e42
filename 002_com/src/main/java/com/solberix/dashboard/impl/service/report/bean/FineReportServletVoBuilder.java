/*
 * Fluent builder for FineReportServletVo: each setter stores its value and returns this for
 * chaining, and build copies all four values into a new holder.
 */
package com.solberix.dashboard.impl.service.report.bean;

import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.fr.decision.authority.data.User;
import com.fr.web.Browser;

public class FineReportServletVoBuilder {
    private Browser browser;
    //分享的时候用 User
    private User shareUser;

    private BISessionIDInfo sessionIDInfo;

    public FineReportServletVoBuilder setErrorShare(boolean errorShare) {
        this.errorShare = errorShare;
        return this;
    }

    private boolean errorShare;

    /**
     * Each call creates a separate holder, so the builder can be reused. Unset fields pass through
     * as null, or as false for errorShare.
     */
    public FineReportServletVo build() {
        FineReportServletVo bo = new FineReportServletVo();
        bo.setBrowser(browser);
        bo.setShareUser(shareUser);
        bo.setSessionIDInfo(sessionIDInfo);
        bo.setErrorShare(errorShare);
        return bo;
    }

    public FineReportServletVoBuilder setBrowser(Browser browser) {
        this.browser = browser;
        return this;
    }

    public FineReportServletVoBuilder setShareUser(User shareUser) {
        this.shareUser = shareUser;
        return this;
    }

    public FineReportServletVoBuilder setSessionIDInfo(BISessionIDInfo sessionIDInfo) {
        this.sessionIDInfo = sessionIDInfo;
        return this;
    }
}
