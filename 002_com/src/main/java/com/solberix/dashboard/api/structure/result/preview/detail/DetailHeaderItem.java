package com.solberix.dashboard.api.structure.result.preview.detail;

/**
 * A column header of a detail table.
 */
public class DetailHeaderItem {
    private String dId;
    private String text;

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
