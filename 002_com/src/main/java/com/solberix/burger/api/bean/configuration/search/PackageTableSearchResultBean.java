/*
 * Gathers the outcome of a package and table search: found and matched package lists, found and
 * matched table results, a size counter, and two ordered maps from table name and package id to
 * group path. Every collection starts empty, so a new bean is usable without setup, and the
 * getters return the live collections that callers add to directly. clone gives a shallow copy, so
 * a clone and its source share all of these collections until one of them is replaced through a
 * setter. Equality and hash take in every field.
 */
package com.solberix.burger.api.bean.configuration.search;

import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Packages and tables a search found or matched, with the group path of each table and package.
 */
public class PackageTableSearchResultBean implements Serializable, Cloneable {

    private List<SimplePackageBean> findPackages = new ArrayList<>();
    private List<SimplePackageBean> matchPackages = new ArrayList<>();
    private TableSearchResultBean findTableResult = new TableSearchResultBean();
    private TableSearchResultBean matchTableResult = new TableSearchResultBean();
    /**
     * A plain counter set by the caller; nothing here computes it from the table lists, so it can
     * differ from their sizes.
     */
    private int tableResultSize;
    /**
     * LinkedHashMap keeps insertion order, so iteration yields paths in the order they were put
     * in; a second put for the same table name replaces the path but keeps the first position.
     */
    private LinkedHashMap<String, String> tableNameGroupPathMap = new LinkedHashMap<>();
    /**
     * Keyed by package id rather than name, with the same ordering behaviour as the table map
     * above.
     */
    private LinkedHashMap<String, String> packIdGroupPathMap = new LinkedHashMap<>();

    /**
     * A shallow copy: lists, maps and results are shared with this bean.
     */
    @Override
    public PackageTableSearchResultBean clone() {
        try {
            // Object.clone copies each field reference without running the field initializers
            // again; the class implements Cloneable, so the catch below only satisfies the checked
            // signature by wrapping the exception.
            return (PackageTableSearchResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<SimplePackageBean> getFindPackages() {
        return findPackages;
    }

    public void setFindPackages(List<SimplePackageBean> findPackages) {
        this.findPackages = findPackages;
    }

    public List<SimplePackageBean> getMatchPackages() {
        return matchPackages;
    }

    public void setMatchPackages(List<SimplePackageBean> matchPackages) {
        this.matchPackages = matchPackages;
    }

    public TableSearchResultBean getFindTableResult() {
        return findTableResult;
    }

    public void setFindTableResult(TableSearchResultBean findTableResult) {
        this.findTableResult = findTableResult;
    }

    public TableSearchResultBean getMatchTableResult() {
        return matchTableResult;
    }

    public void setMatchTableResult(TableSearchResultBean matchTableResult) {
        this.matchTableResult = matchTableResult;
    }

    public int getTableResultSize() {
        return tableResultSize;
    }

    public void setTableResultSize(int tableResultSize) {
        this.tableResultSize = tableResultSize;
    }

    public LinkedHashMap<String, String> getTableNameGroupPathMap() {
        return tableNameGroupPathMap;
    }

    public void setTableNameGroupPathMap(LinkedHashMap<String, String> tableNameGroupPathMap) {
        this.tableNameGroupPathMap = tableNameGroupPathMap;
    }

    public LinkedHashMap<String, String> getPackIdGroupPathMap() {
        return packIdGroupPathMap;
    }

    public void setPackIdGroupPathMap(LinkedHashMap<String, String> packIdGroupPathMap) {
        this.packIdGroupPathMap = packIdGroupPathMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PackageTableSearchResultBean that = (PackageTableSearchResultBean) o;
        return Objects.equals(findPackages, that.findPackages)
                && Objects.equals(matchPackages, that.matchPackages)
                && Objects.equals(findTableResult, that.findTableResult)
                && Objects.equals(matchTableResult, that.matchTableResult)
                && tableResultSize == that.tableResultSize
                && Objects.equals(tableNameGroupPathMap, that.tableNameGroupPathMap)
                && Objects.equals(packIdGroupPathMap, that.packIdGroupPathMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(findPackages, matchPackages, findTableResult, matchTableResult, tableResultSize, tableNameGroupPathMap, packIdGroupPathMap);
    }
}
