/*
 * A serializable bean of a dashboard style with no logic of its own: an id, name, style text,
 * creator and global flag, each read and written unchanged by its getter and setter.
 */
package com.fr.decision.solberix.data.report;

import java.io.Serializable;

/**
 * A dashboard style (theme): its name, the style text, and whether it is global or a user's own.
 */
public class ReportStyle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * Kept as one opaque String; nothing here parses or checks it.
     */
    private String style;
    private String createBy;
    /**
     * False by default; the other fields stay null until set.
     */
    private boolean global;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }
}
