/*
 * Wraps one package, identified by id, and keeps two cached snapshots of it: one from the common
 * package session and one from the analysis session. Getters read only these snapshots and return
 * "", 0, false or an empty list when the common one is absent. Mutating methods take a shared lock
 * with the default wait: the group-package lock for addTo and moveToAnotherGroup, the package lock
 * for rename and the updates, and a separate lock for delete. They write to the package and group
 * sessions and unlock in finally only when the lock was taken. delete and rename reload both
 * snapshots afterwards through refreshConfig, while addTo and moveToAnotherGroup edit the cached
 * PackageInfo in place.
 */
package com.solberix.spider.conf.internalimp.bo.pack;

import com.solberix.common.api.cell.IdentityCells;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.GroupConfigAbsentException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.PackageConfigDuplicateException;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.config.CommonConfSessionManager;
import com.solberix.spider.conf.internalimp.config.ConfSessionManager;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.ConfigBundle;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.utils.CompareUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class PackageBOImpl implements PackageBO {
    private String packageId;
    /**
     * Snapshot from the common session; empty when the id is unknown there. Name, time, user,
     * tables and group are all read from it.
     */
    private Optional<PackageInfo> packageOptional;
    /**
     * Snapshot from the analysis session, read by the ForAnalysis getters and checked by
     * updateForAnalysis.
     */
    private Optional<PackageInfo> analysisPackageOptional;
    /**
     * Gives access to the common, analysis and group sessions.
     */
    private ManagerBundle managerBundle;
    /**
     * The constructor's bundle, used to build TableBO, GroupBO and labels objects.
     */
    private ConfigBundle configBundle;


    /**
     * Loads both snapshots by id. A null id is rejected, but an id missing from a session just
     * leaves that snapshot empty.
     */
    public PackageBOImpl(String packageId, SessionConfigBundle configBundle) {
        if (packageId == null) {
            throw new IllegalArgumentException("packageId can not be null");
        }
        this.packageId = packageId;
        this.managerBundle = configBundle.getManagerBundle();
        this.configBundle = configBundle;
        packageOptional = Optional.ofNullable(managerBundle.getCommon().getPackageSession().getPackageById(packageId));
        analysisPackageOptional = Optional.ofNullable(managerBundle.getAnalysis().getPackageSession().getPackageById(packageId));

    }

    /**
     * Takes the given info as the common snapshot without reading the common session, so an info
     * not yet stored, as addTo expects, can be wrapped; the analysis snapshot is still looked up
     * by id.
     */
    public PackageBOImpl(PackageInfo packageInfo, SessionConfigBundle configBundle) {
        if (packageInfo == null || packageInfo.getId() == null) {
            throw new IllegalArgumentException("packageId can not be null");
        }
        this.packageId = packageInfo.getId();
        this.packageOptional = Optional.of(packageInfo);
        this.configBundle = configBundle;
        this.managerBundle = configBundle.getManagerBundle();
        this.analysisPackageOptional = Optional.ofNullable(managerBundle.getAnalysis().getPackageSession().getPackageById(packageId));
    }

    /**
     * Re-reads both snapshots from their sessions; after a delete both become empty, so the
     * getters fall back to their defaults.
     */
    private void refreshConfig() {
        packageOptional = Optional.ofNullable(managerBundle.getCommon().getPackageSession().getPackageById(packageId));
        analysisPackageOptional = Optional.ofNullable(managerBundle.getAnalysis().getPackageSession().getPackageById(packageId));
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getName() {
        // Falls back to an empty string when the package or its name is absent, so the result is
        // never null.
        if (packageOptional.isPresent()) {
            String name = packageOptional.get().getName();
            if (null != name) {
                return name;
            }
        }
        return "";
    }

    @Override
    public Optional<PackageInfo> getPackageInfo() {
        return packageOptional;
    }

    @Override
    public Optional<PackageInfo> getPackageInfoForAnalysis() {
        return analysisPackageOptional;
    }

    @Override
    public long getCreateTime() {
        if (packageOptional.isPresent()) {
            return packageOptional.get().getCreateTime();
        }
        return 0;
    }

    @Override
    public List<TableBO> getTableBOList() {
        if (packageOptional.isPresent()) {
            // Each table id becomes a TableBO through the bundle, in list order; an absent package
            // yields a new empty list rather than null.
            return packageOptional.get().getTableIds().stream().map(configBundle::table).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public List<TableBO> getTableBOListForAnalysis() {
        if (analysisPackageOptional.isPresent()) {
            // Same mapping over the analysis snapshot's table ids, which can differ from the
            // common ones, for example after moveToAnotherGroup builds an analysis copy with no
            // tables.
            return analysisPackageOptional.get().getTableIds().stream().map(configBundle::table).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public boolean addTo(GroupBO groupBO) throws ConfigException {
        FineLock gpLock = BOLocksHelper.getGPLock();
        boolean isLocked = false;
        try {
            isLocked = gpLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (isLocked) {

                // Returns false without writing when the common snapshot is empty, that is, when
                // the object was built from an id unknown to the common session.
                if (!packageOptional.isPresent()) {
                    return false;
                }
                PackageInfo packageInfo = packageOptional.get();
                // An id already in IdentityCells.packageIds() counts as a duplicate and is
                // rejected before any write.
                if (IdentityCells.packageIds().contains(packageId)) {
                    throw new PackageConfigDuplicateException();
                }
                final String groupId = groupBO.getGroupId();
                // The "__my_analysis_group__" id is not registered in the group session, yet the
                // package still records it as its parent below.
                if (!CompareUtils.isEqual(groupId, "__my_analysis_group__")) {
                    managerBundle.getGroupSession().addPackage(groupId, packageId);
                }
                // Mutates the cached PackageInfo itself, so getGroupBO on this object sees the new
                // group without a refresh.
                packageInfo.setGroupPid(groupId);
                // The same object is added to the common and the analysis session.
                managerBundle.getCommon().getPackageSession().addPackage(packageInfo);
                managerBundle.getAnalysis().getPackageSession().addPackage(packageInfo);
                return true;
            } else {
                // Thrown inside the try, so the finally block runs; with isLocked false it does
                // not unlock.
                throw new ConfLockedException("failed to update package conf due to lock" + packageId);
            }
        } catch (InterruptedException e) {
            // An interrupted wait is logged and control falls through to the final return false.
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
        } finally {
            if (isLocked) {
                gpLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean delete() throws ConfigException {
        CommonConfSessionManager common = managerBundle.getCommon();
        ConfSessionManager analysis = managerBundle.getAnalysis();

        // Reads the session directly rather than the cached snapshot, so a package removed since
        // construction is reported absent.
        PackageInfo packageInfo = common.getPackageSession().getPackageById(packageId);

        if (packageInfo == null) {
            throw new PackageConfigAbsentException(packageId);
        }
        // The group is resolved from the cached snapshot's parent id and must exist, because the
        // package is detached from it at the end.
        Optional<String> groupIdOpt = getGroupBO().map(GroupBO::getGroupId);
        if (!groupIdOpt.isPresent()) {
            throw new GroupConfigAbsentException();
        }
        List<String> tableIds = packageInfo.getTableIds();
        // Table ids with no entry in the entry-info session are dropped here. Only the found
        // entries get the after-delete hook and are later added to the transname session.
        List<EntryInfo> entryInfoList = tableIds.stream()
                .map(id -> common.getEntryInfoSession().find(id))
                .filter(Objects::nonNull).collect(Collectors.toList());
        // The driver hooks run before the lock is taken. Any Throwable from one entry is logged
        // and the loop moves on, so one failing hook does not stop the delete.
        for (EntryInfo entryInfo : entryInfoList) {
            try {
                EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfo).getEntryInfoStoreHelper().afterDelete(entryInfo);
            } catch (Throwable t) {
                FineLoggerFactory.getLogger().error(t.getMessage(), t);
            }
        }
        // The lock is held only around the session writes below.
        FineLock allLock = BOLocksHelper.getGPTFRLock();
        boolean isLocked = false;
        try {
            isLocked = allLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (isLocked) {//删除字段缓存的关联表
                // Field and relation data for the tables are removed from both sessions before the
                // entries themselves.
                common.getFieldSession().deleteAll(tableIds);
                analysis.getFieldSession().deleteAll(tableIds);

                common.getRelationConfigurationSession().delete(tableIds);
                analysis.getRelationConfigurationSession().delete(tableIds);

                common.getEntryInfoSession().deleteAll(tableIds);

                // Labels are removed per table through configBundle.labels() while this lock is
                // still held.
                deleteLabels(tableIds);

                analysis.getEntryInfoSession().deleteAll(tableIds);
                // The found entries are added to the transname session; this is the one write in
                // the block that adds rather than removes.
                common.getTransnameSession().addAll(entryInfoList);
                common.getTableValidStatusSession().removeAll(tableIds);
                analysis.getTableValidStatusSession().removeAll(tableIds);
                common.getAnalysisMarkSession().deleteAll(tableIds);
                // The package record is removed from both sessions after its tables, and then
                // detached from its group.
                common.getPackageSession().delPackage(packageId);
                analysis.getPackageSession().delPackage(packageId);
                common.getPackageTablesSession().removeTables(tableIds);
                managerBundle.getGroupSession().deletePackage(groupIdOpt.get(), packageId);
            } else {
                throw new ConfLockedException("failed to update package conf due to lock" + packageId);
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            // By this point no session has been written, though the after-delete hooks have
            // already run.
            return false;
        } finally {
            if (isLocked) {
                allLock.unlock();
            }
        }
        // Reached only after every write succeeded; the reload leaves both snapshots empty for the
        // deleted package.
        refreshConfig();
        return true;
    }

    /**
     * Wraps each table id as a TableBO so the labels object can delete by that table's id.
     */
    private void deleteLabels(List<String> tableIds) {
        tableIds.stream().map(configBundle::table)
                .forEach(tableBO -> configBundle.labels().deleteLabelInfo(tableBO));
    }

    @Override
    public boolean rename(String newName) throws ConfigException {
        // Renames in both sessions under the package lock; like delete, an interrupt returns false.
        FineLock packageLock = BOLocksHelper.getPackageLock();
        boolean isLocked = false;
        try {
            isLocked = packageLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (isLocked) {
                // The same name goes to the common session first, then the analysis one.
                managerBundle.getCommon().getPackageSession().renamePackage(packageId, newName);
                managerBundle.getAnalysis().getPackageSession().renamePackage(packageId, newName);
            } else {
                throw new ConfLockedException("failed to update package conf due to lock" + packageId);
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                packageLock.unlock();
            }
        }
        // Reloads the snapshots so getName returns the new name.
        refreshConfig();
        return true;
    }

    /**
     * Empty if the package or its parent id is absent, the group session has no such group, or the
     * bundle returns null.
     */
    @Override
    public Optional<GroupBO> getGroupBO() {
        Optional<PackageGroupInfo> group = getGroup();
        if (group.isPresent()) {
            return Optional.ofNullable(configBundle.group(group.get()));
        }
        return Optional.empty();
    }

    private Optional<PackageGroupInfo> getGroup() {
        // Feeds the common snapshot's parent id into a group-session lookup; a null parent id
        // makes map yield empty, so no lookup runs.
        return getPackageInfo().map(PackageInfo::getGroupPid).flatMap(pid -> managerBundle.getGroupSession().getGroupById(pid));
    }

    @Override
    public boolean moveToAnotherGroup(GroupBO newGroupBO) throws ConfigException {
        FineLock gpLock = BOLocksHelper.getGPLock();
        boolean isLocked = false;
        try {
            isLocked = gpLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (isLocked) {
                Optional<PackageInfo> packageInfoOpt = getPackageInfo();
                if (!packageInfoOpt.isPresent()) {
                    // An absent package or absent current group throws here, whereas addTo returns
                    // false for an absent package.
                    throw new PackageConfigAbsentException();
                }
                Optional<PackageGroupInfo> group = getGroup();
                if (!group.isPresent()) {
                    throw new GroupConfigAbsentException();
                }
                String newGroupId = newGroupBO.getGroupId();
                // Moving to the current group writes nothing and reports success.
                if (CompareUtils.isEqual(group.get().getId(), newGroupId)) {
                    return true;
                }
                PackageInfo packageInfo = packageInfoOpt.get();
                // Updates the cached object in place, then writes it to the common session.
                packageInfo.setGroupPid(newGroupId);
                managerBundle.getCommon().getPackageSession().update(packageInfo);

                // If the analysis session has no copy, a new one is built from the common info
                // with an empty table list; otherwise the existing analysis copy keeps its own
                // tables and only its parent changes.
                PackageInfo analysisPackageInfo = getPackageInfoForAnalysis().orElse(new PackageInfo.Builder().setPackageInfo(packageInfo).setTableIds(new ArrayList<>()).build());
                analysisPackageInfo.setGroupPid(newGroupId);
                managerBundle.getAnalysis().getPackageSession().update(analysisPackageInfo);
                // Both package sessions are already updated here, so a false result from the group
                // move still leaves the new parent id stored.
                return managerBundle.getGroupSession().movePackage(group.get().getId(), packageId, newGroupId);
            } else {
                throw new ConfLockedException("failed to update package conf due to lock" + packageId);
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
        } finally {
            if (isLocked) {
                gpLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean update() throws PackageConfigAbsentException {
        FineLock lock = BOLocksHelper.getPackageLock();
        boolean isLocked = false;
        try {
            // Returns false when the wait times out; unlock is called only when the lock was taken.
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                return false;
            }
            // An empty snapshot gives false, while a snapshot whose id is missing from the common
            // session throws.
            if (!packageOptional.isPresent()) {
                return false;
            }
            PackageInfo packageInfo = packageOptional.get();
            if (isConfigExist()) {
                // Writes the cached snapshot, so edits made to the object from getPackageInfo are
                // what gets saved.
                managerBundle.getCommon().getPackageSession().update(packageInfo);
                return true;
            } else {
                throw new PackageConfigAbsentException("package is not exist");
            }

        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    @Override
    public boolean updateForAnalysis() throws PackageConfigAbsentException {
        FineLock lock = BOLocksHelper.getPackageLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                return false;
            }
            if (!packageOptional.isPresent()) {
                return false;
            }
            PackageInfo packageInfo = packageOptional.get();
            // Existence is judged by the analysis snapshot from construction or the last refresh,
            // not by a fresh session read.
            if (analysisPackageOptional.isPresent()) {
                // The common snapshot, not the analysis one, is what gets written to the analysis
                // session.
                managerBundle.getAnalysis().getPackageSession().update(packageInfo);
                return true;
            } else {
                throw new PackageConfigAbsentException("package is not exist");
            }

        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    @Override
    public String getCreateUserId() {
        // Empty string when the package or its user id is absent.
        if (packageOptional.isPresent()) {
            String userId = packageOptional.get().getUserId();
            if (null != userId) {
                return userId;
            }
        }
        return "";
    }

    @Override
    public boolean isMyAnalysisPackage() {
        // False when the package is absent.
        if (packageOptional.isPresent()) {
            return packageOptional.get().isMyAnalysis();
        }
        return false;
    }

    @Override
    public boolean isConfigExist() {
        // Live check against the common session, independent of the cached snapshot.
        return managerBundle.getCommon().getPackageSession().contains(packageId);
    }
}
