package com.solberix.dashboard.api.structure.result.preview.table;

/**
 * A header of a table: a dimension or a target.
 */
public class TableHeader {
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
