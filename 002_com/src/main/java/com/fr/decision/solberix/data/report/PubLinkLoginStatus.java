package com.fr.decision.solberix.data.report;

import java.io.Serializable;

/**
 * A login to a password protected public link: the token handed to the client and the report it is for.
 */
public class PubLinkLoginStatus implements Serializable {
    /**
     * Fixed, so login statuses serialized earlier still deserialize after this class changes.
     */
    private static final long serialVersionUID = 1L;
    private String reportId;
    private String token;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
