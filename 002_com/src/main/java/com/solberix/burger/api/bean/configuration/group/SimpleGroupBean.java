/*
 * Holds one node of a group tree: a group's id, name, init time and two flags, with its packages
 * and nested SimpleGroupBean children, so a whole tree is reached from its root through getGroups.
 * Callers build it with the no-argument constructor and setters, or with the four-argument
 * constructor, and then read it through the getters. Equality and hash take in every field, child
 * lists included, so two trees compare equal only when they match all the way down.
 */
package com.solberix.burger.api.bean.configuration.group;

import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A package group with its packages and sub groups.
 */
public class SimpleGroupBean implements Serializable {

    private String id;
    private String name;
    private long initTime;
    /**
     * Starts as an empty list so a bean made by the no-argument constructor can take packages at
     * once; the four-argument constructor replaces it with the caller's list, which is stored even
     * if null.
     */
    private List<SimplePackageBean> packages = new ArrayList<>();
    /**
     * The four-argument constructor leaves this empty list in place, so children are added through
     * getGroups or supplied with setGroups.
     */
    private List<SimpleGroupBean> groups = new ArrayList<>();
    private boolean editable;
    private boolean myAnalysis;

    public SimpleGroupBean() {
    }

    public SimpleGroupBean(String id, String name, long initTime, List<SimplePackageBean> packages) {
        this.id = id;
        this.name = name;
        this.initTime = initTime;
        this.packages = packages;
    }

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

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    /**
     * Returns the held list itself, not a copy, so adding to it changes this bean.
     */
    public List<SimplePackageBean> getPackages() {
        return packages;
    }

    public void setPackages(List<SimplePackageBean> packages) {
        this.packages = packages;
    }

    public List<SimpleGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<SimpleGroupBean> groups) {
        this.groups = groups;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleGroupBean that = (SimpleGroupBean) o;
        // Child groups are compared through List.equals, which calls this method on each child in
        // turn, so the comparison recurses through the whole subtree.
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && initTime == that.initTime
                && Objects.equals(packages, that.packages)
                && Objects.equals(groups, that.groups)
                && editable == that.editable
                && myAnalysis == that.myAnalysis;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, initTime, packages, groups, editable, myAnalysis);
    }
}
