/*
 * Extends RespondReportBean and reports a fixed type through getType. It adds a session id, the
 * ReportBean itself, extra parameters, the data pool and a servlet URL. Only param starts filled,
 * as an empty map; the other fields start null.
 */
package com.solberix.dashboard.api.bean.report;

import java.util.HashMap;
import java.util.Map;

/**
 * A dashboard opened on a mobile device, sent as JSON.
 */
public class MobileReportBean extends RespondReportBean {
    private String sessionId;
    private ReportBean reportBean;
    private Map<String, Object> param = new HashMap<>();
    /**
     * Starts null, unlike param, so readers must check it before reaching its maps.
     */
    private FineReportPool pool;
    private String fineServletURL;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    public FineReportPool getPool() {
        return pool;
    }

    public void setPool(FineReportPool pool) {
        this.pool = pool;
    }

    public String getFineServletURL() {
        return fineServletURL;
    }

    public void setFineServletURL(String fineServletURL) {
        this.fineServletURL = fineServletURL;
    }

    /**
     * Returns the constant 2 whatever the fields hold; none of them affects the type.
     */
    @Override
    public int getType() {
        return 2;
    }
}
