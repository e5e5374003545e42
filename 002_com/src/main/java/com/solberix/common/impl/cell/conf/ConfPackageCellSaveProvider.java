/*
 * Passes each package and group write of the package cell to ConfManager, first turning ids into
 * the group, package or table objects the write needs. Every method wraps its work in the same
 * try/catch. Any Throwable, errors included, is handed to EngineExceptionUtils.checkException with
 * a short message naming the failed step, and whatever that returns is thrown. The boolean results
 * come from ConfManager or the configuration objects, except for renamePackage. No state is kept
 * between calls.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.cell.pack.PackageCellSaveProvider;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;

import java.util.Optional;

/**
 * Writes packages and groups into the business configuration through ConfManager.
 */
public class ConfPackageCellSaveProvider implements PackageCellSaveProvider {

    @Override
    public boolean addPackage(PackageInfo packageInfo, String parentId) throws FineEngineException {
        try {
            // The parent group is looked up by id before the add, and the new package is handed
            // over together with that group object.
            return ConfManager.addPackage(packageInfo, ConfManager.group(parentId));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "add package fail");
        }
    }

    @Override
    public boolean updatePackage(PackageInfo packageInfo) throws FineEngineException {
        try {
            // The package info is wrapped as a configuration package object, which then writes
            // itself back.
            return ConfManager.pack(packageInfo).update();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "update package fail");
        }
    }

    @Override
    public boolean addGroup(PackageGroupInfo groupInfo) throws FineEngineException {
        try {
            return ConfManager.addGroup(groupInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "add group fail");
        }
    }

    @Override
    public boolean updateGroup(PackageGroupInfo groupInfo) throws FineEngineException {
        try {
            return ConfManager.updateGroup(groupInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "update group fail");
        }
    }

    @Override
    public boolean removePackage(String id) throws FineEngineException {
        try {
            return ConfManager.deletePackage(id);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "remove package fail");
        }
    }

    @Override
    public boolean renamePackage(String packageId, String newName) throws FineEngineException {
        try {
            // ConfManager.renamePackage gives no result here, so success is reported whenever it
            // returns without throwing.
            ConfManager.renamePackage(packageId, newName);
            return true;
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "rename package fail");
        }
    }

    @Override
    public boolean removeGroup(String id) throws FineEngineException {
        try {
            return ConfManager.deleteGroup(id);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "remove group fail");
        }
    }

    @Override
    public boolean renameGroup(String groupId, String newName) throws FineEngineException {
        try {
            // The rename is done by the group object resolved from the id, and its boolean answer
            // is passed back unchanged.
            return ConfManager.group(groupId).rename(newName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "rename group fail");
        }
    }

    @Override
    public boolean moveTable(String tableId, String oldPackageId, String newPackageId) throws FineEngineException {
        try {
            // Tables are moved by name: the alias from the stored entry info is what
            // ConfManager.moveTable takes.
            Optional<String> tableName = ConfManager.table(tableId).getEntryInfo().map(entryInfo -> entryInfo.getAlias());
            // If the table has no entry info, the && stops moveTable from running and false is
            // returned.
            return tableName.isPresent() && ConfManager.moveTable(tableName.get(), oldPackageId, newPackageId);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "move table fail");
        }
    }

    @Override
    public boolean movePackage(String packageId, String groupId) throws FineEngineException {
        try {
            // The target group is resolved first and passed to the package, which moves itself
            // into it.
            return ConfManager.pack(packageId).moveToAnotherGroup(ConfManager.group(groupId));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "move package fail");
        }
    }

    @Override
    public boolean moveGroup(String movedGroupId, String targetGroupId) throws FineEngineException {
        try {
            // Both groups are resolved by id, and the moved group is asked to move under the
            // target group object.
            return ConfManager.group(movedGroupId).moveGroup(ConfManager.group(targetGroupId));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "move group fail");
        }
    }
}
