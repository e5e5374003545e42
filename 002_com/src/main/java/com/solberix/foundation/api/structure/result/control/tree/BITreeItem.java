/*
 * Carries one node of a tree control as flat fields. A node links to its parent only through pId
 * matching another node's id, and nothing here checks that link. All ten fields, view state
 * included, take part in equality, hashing and toString, so the same node with a different check
 * or open state is not equal.
 */
package com.solberix.foundation.api.structure.result.control.tree;

import java.util.Objects;

/**
 * One node of a tree control: its id, its parent's id (pId), the text shown, its check
 * state, whether it has children and is open, and how often it occurs (times).
 */
public class BITreeItem {
    private String id;
    /**
     * The accessors are getpId and setpId: by the JavaBeans naming rule, getpId gives the property
     * name pId, whereas getPId would give PId.
     */
    private String pId;
    private String text;
    private String title;
    private String value;
    private boolean checked;
    private boolean halfCheck;
    private boolean parent;
    private boolean open;
    /**
     * Defaults to 0 when never set, and is stored as given with no range check.
     */
    private int times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHalfCheck() {
        return halfCheck;
    }

    public void setHalfCheck(boolean halfCheck) {
        this.halfCheck = halfCheck;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BITreeItem)) {
            return false;
        }
        BITreeItem that = (BITreeItem) o;
        // Two items with the same id but a different text, title or value are unequal, so removing
        // duplicates by equals keeps both.
        return Objects.equals(id, that.id) && Objects.equals(pId, that.pId) && Objects.equals(text, that.text) && Objects.equals(title, that.title) && Objects.equals(value, that.value) && Objects.equals(checked, that.checked) && Objects.equals(halfCheck, that.halfCheck) && Objects.equals(parent, that.parent) && Objects.equals(open, that.open) && Objects.equals(times, that.times);
    }

    @Override
    public int hashCode() {
        // The hash changes whenever any field changes, checked or open included, so an item must
        // not be toggled while it is a key in a hash map or a member of a hash set.
        return Objects.hash(id, pId, text, title, value, checked, halfCheck, parent, open, times);
    }

    @Override
    public String toString() {
        return "BITreeItem{" + "id=" + id + ", " + "pId=" + pId + ", " + "text=" + text + ", " + "title=" + title + ", " + "value=" + value + ", " + "checked=" + checked + ", " + "halfCheck=" + halfCheck + ", " + "parent=" + parent + ", " + "open=" + open + ", " + "times=" + times + "}";
    }
}
