package com.solberix.dashboard.api.bean.report;

/**
 * Identifies a chart of an open dashboard session whose cached state may be closed.
 */
public class ChartStatusBean {
    private String sessionId;
    private String wId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Named getwId so bean naming yields the property wId; getWId would give wid under Jackson's
     * default naming.
     */
    public String getwId() {
        return wId;
    }

    public void setwId(String wId) {
        this.wId = wId;
    }
}
