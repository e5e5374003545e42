package com.solberix.dashboard.api.structure.result.preview.detail;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a detail table.
 */
public class DetailPreViewResult implements BIPreViewResult {
    private List<DetailHeaderItem> header = new ArrayList<>();
    private List<List<DetailValueItem>> items = new ArrayList<>();
    private boolean hasNext;
    private boolean hasPrevious;
    private int row;
    private int size;

    public List<DetailHeaderItem> getHeader() {
        return header;
    }

    public void setHeader(List<DetailHeaderItem> header) {
        this.header = header;
    }

    public List<List<DetailValueItem>> getItems() {
        return items;
    }

    public void setItems(List<List<DetailValueItem>> items) {
        this.items = items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasPrevious() {
        return hasPrevious;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
