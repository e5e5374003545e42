package com.solberix.dashboard.api.structure.result.preview.control.tree;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of each level of a tree label control, with their values.
 */
public class TreeLabelPreViewResult implements BIPreViewResult {
    private List<List<String>> items = new ArrayList<>();
    private List<List<String>> values = new ArrayList<>();

    public List<List<String>> getItems() {
        return items;
    }

    public void setItems(List<List<String>> items) {
        this.items = items;
    }

    public List<List<String>> getValues() {
        return values;
    }

    public void setValues(List<List<String>> values) {
        this.values = values;
    }
}
