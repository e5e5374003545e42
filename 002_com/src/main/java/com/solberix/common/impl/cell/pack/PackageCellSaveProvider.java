/*
 * Declares the write operations on packages and groups: add, update, remove, rename and move, plus
 * moving a table between packages. Every method returns a boolean and declares
 * FineEngineException. Callers must therefore handle both a false result and the checked
 * exception.
 */
package com.solberix.common.impl.cell.pack;

import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

public interface PackageCellSaveProvider {

    /**
     * The package is added under the group identified by parentId.
     */
    boolean addPackage(PackageInfo packageInfo, String parentId) throws FineEngineException;

    boolean updatePackage(PackageInfo packageInfo) throws FineEngineException;

    boolean addGroup(PackageGroupInfo groupInfo) throws FineEngineException;

    boolean updateGroup(PackageGroupInfo groupInfo) throws FineEngineException;

    boolean removePackage(String id) throws FineEngineException;

    boolean renamePackage(String packageId, String newName) throws FineEngineException;

    boolean removeGroup(String id) throws FineEngineException;

    boolean renameGroup(String oldGroupId, String newName) throws FineEngineException;

    /**
     * Both the current and the target package IDs are passed, so the caller must know where the
     * table currently sits.
     */
    boolean moveTable(String tableId, String oldPackageId, String newPackageId) throws FineEngineException;

    boolean movePackage(String packageId, String groupId) throws FineEngineException;

    /**
     * Moves one group into another, identified by targetGroupId.
     */
    boolean moveGroup(String movedGroupId, String targetGroupId) throws FineEngineException;
}
