package com.fr.decision.solberix.data.report;

import java.io.Serializable;

/**
 * A client locked out of a public link after too many wrong passwords: the report, the failed
 * attempts counted and the time the lock ends.
 */
public class PubLicInvalidation implements Serializable {
    /**
     * Fixed, so locks serialized earlier still deserialize after this class changes.
     */
    private static final long serialVersionUID = 1L;
    private String reportId;
    /**
     * The failed attempts counted, kept as text rather than a number.
     */
    private String times;
    private long endTime;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
