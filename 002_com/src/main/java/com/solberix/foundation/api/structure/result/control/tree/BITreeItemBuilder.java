/*
 * Fluent builder for a BITreeItem: each setter stores one value and returns this builder so calls
 * chain, and build copies all ten values into a new item. Fields never set keep Java defaults, so
 * booleans are false, times is zero and strings are null. build makes a fresh item on every call,
 * so one builder can produce several items, and later setter calls leave items already built
 * unchanged.
 */
package com.solberix.foundation.api.structure.result.control.tree;

public class BITreeItemBuilder {
    private boolean checked;
    private boolean halfCheck;
    private String id;
    private boolean parent;
    private String text;
    /**
     * Stays 0 when setTimes is never called.
     */
    private int times;
    private String title;
    private String value;
    /**
     * Set only through setpId and, like id, null until set.
     */
    private String pId;
    private boolean open;

    /**
     * Calls every item setter once, so all ten builder fields reach the item, defaults included.
     */
    public BITreeItem build() {
        BITreeItem item = new BITreeItem();
        item.setChecked(this.checked);
        item.setHalfCheck(this.halfCheck);
        item.setId(this.id);
        item.setpId(this.pId);
        item.setText(this.text);
        item.setParent(this.parent);
        item.setTitle(this.title);
        item.setOpen(this.open);
        item.setTimes(this.times);
        item.setValue(this.value);
        return item;
    }

    public BITreeItemBuilder setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public BITreeItemBuilder setHalfCheck(boolean halfCheck) {
        this.halfCheck = halfCheck;
        return this;
    }

    public BITreeItemBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public BITreeItemBuilder setParent(boolean parent) {
        this.parent = parent;
        return this;
    }

    public BITreeItemBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public BITreeItemBuilder setTimes(int times) {
        this.times = times;
        return this;
    }

    public BITreeItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BITreeItemBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * The lowercase p after set follows the field name and matches the item's own setpId used in
     * build.
     */
    public BITreeItemBuilder setpId(String pId) {
        this.pId = pId;
        return this;
    }

    public BITreeItemBuilder setOpen(boolean open) {
        this.open = open;
        return this;
    }
}
