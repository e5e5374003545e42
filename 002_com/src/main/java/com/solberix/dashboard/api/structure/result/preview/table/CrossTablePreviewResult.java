package com.solberix.dashboard.api.structure.result.preview.table;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

/**
 * A page of a cross table: the column headers (top) and the rows (left), each pageable.
 */
public class CrossTablePreviewResult implements BIPreViewResult {
    private TablePreViewResult top;
    private TablePreViewResult left;
    private boolean hasXNext;
    private boolean hasXPrev;
    private boolean hasYNext;
    private boolean hasYPrev;

    public TablePreViewResult getTop() {
        return top;
    }

    public void setTop(TablePreViewResult top) {
        this.top = top;
    }

    public TablePreViewResult getLeft() {
        return left;
    }

    public void setLeft(TablePreViewResult left) {
        this.left = left;
    }

    public boolean isHasXNext() {
        return hasXNext;
    }

    public void setHasXNext(boolean hasXNext) {
        this.hasXNext = hasXNext;
    }

    public boolean isHasXPrev() {
        return hasXPrev;
    }

    public void setHasXPrev(boolean hasXPrev) {
        this.hasXPrev = hasXPrev;
    }

    public boolean isHasYNext() {
        return hasYNext;
    }

    public void setHasYNext(boolean hasYNext) {
        this.hasYNext = hasYNext;
    }

    public boolean isHasYPrev() {
        return hasYPrev;
    }

    public void setHasYPrev(boolean hasYPrev) {
        this.hasYPrev = hasYPrev;
    }
}
