package com.solberix.dashboard.api.structure.result.preview.table;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a group table: headers and the tree of rows.
 */
public class TablePreViewResult implements BIPreViewResult {
    private List<TableHeader> header = new ArrayList<>();
    private List<TableDataItem> items = new ArrayList<>();
    private boolean hasNext;
    private boolean hasPrev;

    public List<TableHeader> getHeader() {
        return header;
    }

    public void setHeader(List<TableHeader> header) {
        this.header = header;
    }

    public List<TableDataItem> getItems() {
        return items;
    }

    public void setItems(List<TableDataItem> items) {
        this.items = items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasPrev() {
        return hasPrev;
    }

    public void setHasPrev(boolean hasPrev) {
        this.hasPrev = hasPrev;
    }
}
