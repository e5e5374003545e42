/*
 * Carries the per-request values a dashboard servlet needs: the resolved browser, the session ID
 * info, the user for shared access, and a flag marking a rejected share. It is a plain mutable
 * holder, usually filled in one step by FineReportServletVoBuilder.
 */
package com.solberix.dashboard.impl.service.report.bean;

import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.fr.decision.authority.data.User;
import com.fr.web.Browser;

/**
 * 报表仪表盘的servlet参数
 */
public class FineReportServletVo {
    private Browser browser;
    //分享的时候用 User
    private User shareUser;


    public BISessionIDInfo getSessionIDInfo() {
        return sessionIDInfo;
    }

    public void setSessionIDInfo(BISessionIDInfo sessionIDInfo) {
        this.sessionIDInfo = sessionIDInfo;
    }

    public boolean isErrorShare() {
        return errorShare;
    }

    public void setErrorShare(boolean errorShare) {
        this.errorShare = errorShare;
    }

    public Browser getBrowser() {
        return browser;
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }

    public User getShareUser() {
        return shareUser;
    }

    public void setShareUser(User shareUser) {
        this.shareUser = shareUser;
    }

    private BISessionIDInfo sessionIDInfo;
    /**
     * Stays false unless it is set.
     */
    private boolean errorShare;
}
