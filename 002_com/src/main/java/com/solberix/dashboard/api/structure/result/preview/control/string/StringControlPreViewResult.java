/*
 * Carries one page of a string control's values, with a flag for whether more follow and a row
 * size.
 */
package com.solberix.dashboard.api.structure.result.preview.control.string;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The values offered by a string control, a page at a time.
 */
public class StringControlPreViewResult implements BIPreViewResult {
    /**
     * Starts empty, so an unset bean reads as an empty list; setValue stores the list it gets,
     * null included, and getValue returns it live.
     */
    private List<String> value = new ArrayList<>();
    private boolean hasNext;
    /**
     * Defaults to 0, and nothing here keeps it equal to the size of value.
     */
    private int rowSize;

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }
}
