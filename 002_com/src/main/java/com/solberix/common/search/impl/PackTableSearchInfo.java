/*
 * Holds the package list and the table entry list that PackTableSearchHelper searches. The lists
 * are stored and returned as given, without copying.
 */
package com.solberix.common.search.impl;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.List;

public class PackTableSearchInfo {

    private List<PackageInfo> packageInfoList;
    private List<EntryInfo> entryInfoList;

    public PackTableSearchInfo(List<PackageInfo> packageInfoList, List<EntryInfo> entryInfoList) {
        this.packageInfoList = packageInfoList;
        this.entryInfoList = entryInfoList;
    }

    public List<PackageInfo> getPackageInfoList() {
        return packageInfoList;
    }

    public List<EntryInfo> getEntryInfoList() {
        return entryInfoList;
    }

    /**
     * A helper keeps this object and calls the getters on each search, so lists set here are seen
     * by that helper's next search.
     */
    public void setPackageInfoList(List<PackageInfo> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }

    public void setEntryInfoList(List<EntryInfo> entryInfoList) {
        this.entryInfoList = entryInfoList;
    }
}
