/*
 * Mutable data holder naming one catalogue entry. It carries an id, a parent id, a name and a
 * second name, a catalogue path, and a flag for folder versus dashboard. It has no logic of its
 * own, and callers read and write each field through its getter and setter.
 */
package com.solberix.dashboard.api.bean.report;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue entry as the client names it: by id, or by its catalogue path and name.
 */
public class ReportDirBean {
    private String reportId;
    private String parentId;
    private String name;
    private String newName;
    /**
     * Starts as an empty list, so a bean that never had setCatalog called gives an empty path
     * rather than null; setCatalog stores the given list itself, which may be null.
     */
    private List<String> catalog = new ArrayList<>();
    private boolean folder;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public List<String> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<String> catalog) {
        this.catalog = catalog;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }
}
