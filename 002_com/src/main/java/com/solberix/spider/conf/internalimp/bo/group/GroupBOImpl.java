/*
 * Wraps one package group record from the group session as a business object, exposing its name,
 * creation time, parent id, packages and subgroups, and changing it through the session. Each
 * group stores its parent id and its parent stores a list of subgroup ids, so add, delete and move
 * edit both sides. Writes take a lock from BOLocksHelper with the default wait, throw
 * ConfLockedException when it can't be got, and return false if the wait is interrupted. Getters,
 * update, addTo and rename work on the record loaded at construction, while delete re-reads groups
 * from the session.
 */
package com.solberix.spider.conf.internalimp.bo.group;

import com.solberix.common.api.cell.IdentityCells;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.GroupConfigAbsentException;
import com.solberix.spider.conf.exception.GroupConfigDuplicateException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.ConfigBundle;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.config.session.GroupSession;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class GroupBOImpl implements GroupBO {
    private String groupId;
    /**
     * Record as loaded when this object was built. It is empty when the session had no group with
     * this id, and then getters return defaults while update, addTo and rename return false.
     */
    private Optional<PackageGroupInfo> groupOptional;
    private GroupSession groupSession;
    private ConfigBundle configBundle;

    /**
     * Looks the group up in the session at once. An unknown id is kept with an empty record rather
     * than failing.
     */
    public GroupBOImpl(String groupId, SessionConfigBundle configBundle) {
        if (groupId == null) {
            throw new IllegalArgumentException("groupId can not be null");
        }
        this.groupId = groupId;
        this.configBundle = configBundle;
        this.groupSession = configBundle.getManagerBundle().getGroupSession();
        this.groupOptional = groupSession.getGroupById(groupId);
    }

    /**
     * Wraps a record the caller already holds, such as a group not yet added, and takes the id
     * from that record.
     */
    public GroupBOImpl(PackageGroupInfo finePackageGroup, SessionConfigBundle configBundle) {
        if (finePackageGroup == null || finePackageGroup.getId() == null) {
            throw new IllegalArgumentException("groupId can not be null");
        }
        this.groupId = finePackageGroup.getId();
        this.groupOptional = Optional.ofNullable(finePackageGroup);
        this.configBundle = configBundle;
        this.groupSession = configBundle.getManagerBundle().getGroupSession();
    }

    @Override
    public String getGroupId() {
        return groupId;
    }


    @Override
    public String getGroupName() {
        // An absent record and a null name both yield an empty string.
        if (groupOptional.isPresent()) {
            String groupName = groupOptional.get().getName();
            if (groupName != null) {
                return groupName;
            }
        }
        return "";
    }

    @Override
    public long getCreateTime() {
        if (groupOptional.isPresent()) {
            return groupOptional.get().getInitTime();
        }
        return 0;
    }

    @Override
    public List<PackageBO> getPackageBOList() {
        if (groupOptional.isPresent()) {
            List<String> packageIds = groupOptional.get().getPackageIds();
            if (CollectionUtils.isNotEmpty(packageIds)) {
                // Each package id becomes a PackageBO through the bundle, kept in stored order.
                return packageIds.stream().map(configBundle::pack).collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<GroupBO> getSubGroupBOList() {
        if (!groupOptional.isPresent()) {
            return new ArrayList<>();
        }
        // Each subgroup id becomes a new group object, which loads its own record from the
        // session.
        return groupOptional.get().getSubGroupIds().stream().map(groupId -> configBundle.group(groupId)).collect(Collectors.toList());
    }

    @Override
    public String getPid() {
        // Null when the record is absent.
        return groupOptional.map(PackageGroupInfo::getPid).orElse(null);
    }


    /**
     * Removes this group, every group beneath it and all their packages, under the lock from
     * getGPTFRLock rather than the group lock.
     */
    @Override
    public boolean delete() throws ConfigException {
        FineLock allLock = BOLocksHelper.getGPTFRLock();
        boolean isLocked = false;
        try {
            isLocked = allLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update group conf due to lock" + groupId);
            }
            // The link from the parent is cut first, so the parent no longer lists an id that is
            // about to be deleted.
            deleteFromParentGroup();
            List<String> subGroupList = new ArrayList<>();
            subGroupList.add(groupId);
            // Collects ids top-down. If A holds B and C, and B holds D, the list becomes A, B, C,
            // D, and groups are deleted in that order.
            setAllChildGroupList(subGroupList, groupId);
            for (String group : subGroupList) {
                // A group missing from the session throws GroupConfigAbsentException here, and
                // groups earlier in the list stay deleted.
                deleteGroupWithPackage(group);
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                allLock.unlock();
            }
        }


    }

    /**
     * Deletes each package of the group, then the group record, skipping packages that are already
     * gone.
     */
    private void deleteGroupWithPackage(String groupId) throws ConfigException {
        Optional<PackageGroupInfo> group = groupSession.getGroupById(groupId);
        if (group.isPresent()) {
            // Iterates over a copy, so the loop is not affected if deleting a package alters the
            // group's own list.
            List<String> packageIds = new ArrayList<>(group.get().getPackageIds());
            for (String packageId : packageIds) {
                try {
                    configBundle.pack(packageId).delete();
                } catch (PackageConfigAbsentException e) {
                    //do nothing
                }
            }
            groupSession.deleteGroup(groupId);
            return;
        } else {
            throw new GroupConfigAbsentException(groupId);
        }
    }

    /**
     * Appends the ids of all descendants of groupId to groupIdList, reading each group fresh from
     * the session. A missing group silently ends that branch.
     */
    private void setAllChildGroupList(List<String> groupIdList, String groupId) {
        Optional<PackageGroupInfo> packageGroup = configBundle.group(groupId).getPackageGroup();
        if (!packageGroup.isPresent()) {
            return;
        }
        List<String> subGroupIds = packageGroup.get().getSubGroupIds();
        groupIdList.addAll(subGroupIds);
        for (String subGroupId : subGroupIds) {
            setAllChildGroupList(groupIdList, subGroupId);
        }
    }

    @Override
    public boolean deleteOnlyGroup() throws ConfigException {
        FineLock groupLock = BOLocksHelper.getGroupLock();
        boolean isLocked = false;
        try {
            isLocked = groupLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update group conf due to lock" + groupId);
            }
            Optional<PackageGroupInfo> group = groupSession.getGroupById(groupId);
            // Unlike delete, an absent group throws before the parent is touched.
            if (!group.isPresent()) {
                throw new GroupConfigAbsentException(groupId);
            }
            deleteFromParentGroup();
            return groupSession.deleteGroup(groupId);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                groupLock.unlock();
            }
        }

    }

    @Override
    public boolean update() throws ConfigException {
        FineLock groupLock = BOLocksHelper.getGroupLock();
        boolean isLocked = false;
        try {
            isLocked = groupLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update group conf due to lock" + groupId);
            }
            if (!groupOptional.isPresent()) {
                return false;
            }
            // Writes the held record back to the session, including any pid or name set on it.
            return groupSession.updateGroup(groupOptional.get());
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                groupLock.unlock();
            }
        }

    }

    /**
     * Stores the held record as a new group and registers it with its parent.
     */
    @Override
    public boolean addTo() throws ConfigException {
        FineLock groupLock = BOLocksHelper.getGroupLock();
        boolean isLocked = false;
        try {
            isLocked = groupLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update group conf due to lock" + groupId);
            }
            if (!groupOptional.isPresent()) {
                return false;
            }
            // The id must not already be among the group ids known to IdentityCells, or
            // GroupConfigDuplicateException is thrown.
            if (IdentityCells.groupIds().contains(groupOptional.get().getId())) {
                throw new GroupConfigDuplicateException(groupOptional.get().getId());
            }
            // The parent is linked before the group is stored. A missing parent throws
            // GroupConfigAbsentException, and then the group is not added.
            addToParentGroup(groupOptional.get().getPid());
            return groupSession.addGroup(groupOptional.get());
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                groupLock.unlock();
            }
        }
    }


    private void addToParentGroup(String pid) throws GroupConfigAbsentException {
        // The id "__root_group__" marks a top-level group, whose parent has no stored record to
        // edit.
        if (CompareUtils.isEqual("__root_group__", pid)) {
            return;
        }
        Optional<PackageGroupInfo> parentGroupOpt = groupSession.getGroupById(pid);
        if (!parentGroupOpt.isPresent()) {
            throw new GroupConfigAbsentException("parent group is absent {}" + pid);
        }
        // A new list is built and set back, so the change goes through setSubGroupIds and
        // updateGroup.
        List<String> subGroupIds = new ArrayList<>(parentGroupOpt.get().getSubGroupIds());
        subGroupIds.add(groupId);
        parentGroupOpt.get().setSubGroupIds(subGroupIds);
        groupSession.updateGroup(parentGroupOpt.get());
    }

    /**
     * Sets the held record's parent id and saves it through update, which takes the group lock.
     * Any ConfigException, including a lock failure, is reported as GroupConfigAbsentException.
     */
    private void updatePid(String pid) throws GroupConfigAbsentException {
        try {
            groupOptional.ifPresent(packageGroupInfo -> packageGroupInfo.setPid(pid));
            this.update();
        } catch (ConfigException e) {
            throw new GroupConfigAbsentException("group is absent!");
        }
    }

    /**
     * Removes this group's id from its parent's subgroup list. It does nothing when the record is
     * absent, the parent is the root, or the parent record no longer exists.
     */
    private void deleteFromParentGroup() throws GroupConfigAbsentException {
        if (!groupOptional.isPresent()) {
            return;
        }
        String pid = groupOptional.get().getPid();
        if (CompareUtils.isEqual("__root_group__", pid)) {
            return;
        }
        Optional<PackageGroupInfo> parentGroupOpt = groupSession.getGroupById(pid);
        // A parent that is already gone has no link left to remove.
        if (!parentGroupOpt.isPresent()) {
            return;
        }
        List<String> subGroupIds = new ArrayList<>(parentGroupOpt.get().getSubGroupIds());
        // remove(Object) drops only the first matching id.
        subGroupIds.remove(groupId);
        parentGroupOpt.get().setSubGroupIds(subGroupIds);
        groupSession.updateGroup(parentGroupOpt.get());
    }

    @Override
    public boolean rename(String newName) throws ConfigException {
        FineLock groupLock = BOLocksHelper.getGroupLock();
        boolean isLocked = false;
        try {
            isLocked = groupLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update group conf due to lock" + groupId);
            }
            if (!groupOptional.isPresent()) {
                return false;
            }
            // The held record is renamed as well, so getGroupName and a later update see the new
            // name.
            groupOptional.get().setName(newName);
            return groupSession.renameGroup(groupId, newName);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                groupLock.unlock();
            }
        }
    }

    /**
     * Moves this group under groupBO: it unlinks the group from the old parent, appends it to the
     * new parent's subgroups, then stores the new parent id. This method takes no lock itself, and
     * only the final update does.
     */
    @Override
    public boolean moveGroup(GroupBO groupBO) throws GroupConfigAbsentException {
        // deleteFromParentGroup reads the pid in the held record, so it must run before updatePid
        // replaces that pid.
        deleteFromParentGroup();
        addToParentGroup(groupBO.getGroupId());
        updatePid(groupBO.getGroupId());
        return true;
    }

    @Override
    public boolean isConfigExist() {
        // Asks the session directly, so the answer reflects current state rather than the record
        // loaded at construction.
        return groupSession.contains(groupId);
    }

    @Override
    public Optional<PackageGroupInfo> getPackageGroup() {
        return groupOptional;
    }

}
