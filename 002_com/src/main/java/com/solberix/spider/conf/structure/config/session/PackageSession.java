/*
 * Declares a store of PackageInfo packages. They can be reached by id, by name, by a contained
 * entry id, or all at once as a list or a map. They are edited through add, put, update, rename
 * and table-membership calls. addPackage throws PackageConfigDuplicateException, while put
 * declares no exception. addTableIdInPackage, renamePackage and moveTable throw
 * PackageConfigAbsentException.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.PackageConfigDuplicateException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Extending Serializable makes every implementation serializable, so its instance fields must
 * themselves be serializable or transient for serialization to succeed.
 */
public interface PackageSession extends Serializable {
    void delPackage(String pid);

    PackageInfo getPackageByName(String name);

    PackageInfo getPackageById(String pid);

    void put(PackageInfo spiderPackage);

    void addPackage(PackageInfo spiderPackage) throws PackageConfigDuplicateException;

    boolean contains(String pid);

    void update(PackageInfo spiderPackage);

    void update(List<PackageInfo> spiderPackages);

    void refresh();

    PackageInfo getPackageByEntryInfoId(String entryInfoId);

    void deleteTableIdInPackage(String packageId, String sourcePackageId);

    void addTableIdInPackage(String packageId, String sourcePackageId) throws PackageConfigAbsentException;

    void renamePackage(String packageId, String newName) throws PackageConfigAbsentException;

    List<PackageInfo> getAllPackages();

    Map<String, PackageInfo> getAllPackageMap();

    void moveTable(String entryInfoId, String sourcePackageId, String targetPackageId) throws PackageConfigAbsentException;
}
