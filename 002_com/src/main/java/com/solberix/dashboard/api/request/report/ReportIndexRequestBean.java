/*
 * Names one catalogue entry by id in a request; the id is unchecked.
 */
package com.solberix.dashboard.api.request.report;

public class ReportIndexRequestBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
