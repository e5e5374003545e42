package com.solberix.dashboard.api.structure.result.preview.control.tree;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

/**
 * The rows a tree list offers, a page at a time.
 */
public class TreeListPreViewResult implements BIPreViewResult {
    private Object items;
    private boolean hasNext;

    public Object getItems() {
        return items;
    }

    public void setItems(Object items) {
        this.items = items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
