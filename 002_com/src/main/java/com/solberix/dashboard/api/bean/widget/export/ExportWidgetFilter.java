/*
 * Forms a tree of filter descriptions for an export: each node has a type code, its text and child
 * nodes of this same class, so the tree can be nested to any depth.
 */
package com.solberix.dashboard.api.bean.widget.export;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter shown above exported data: type 1 is a line of text, others hold child filters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportWidgetFilter {
    private int type;
    private String text;
    /**
     * Starts empty, so a leaf node of type 1 still returns a list, not null.
     */
    private List<ExportWidgetFilter> children = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ExportWidgetFilter> getChildren() {
        return children;
    }

    public void setChildren(List<ExportWidgetFilter> children) {
        this.children = children;
    }
}
