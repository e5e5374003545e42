/*
 * Manages package groups held in a GroupConfig. Each change first checks that the group exists
 * (or, for add, that it does not), then edits it and writes it back through GroupConfig while
 * holding a lock. The lock comes from FineLockFactory under the fixed name of GroupSession, so
 * writes through any instance ask for the same named lock, while reads go straight to GroupConfig
 * without it. Package edits fetch the group, change its id list in place, then hand the group back
 * to modifyGroupConfig.
 */
package com.solberix.spider.conf.internalimp.config.session.group;

import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.exception.GroupConfigAbsentException;
import com.solberix.spider.conf.exception.GroupConfigDuplicateException;
import com.solberix.spider.conf.structure.config.session.GroupConfig;
import com.solberix.spider.conf.structure.config.session.GroupSession;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Lock;

public class GroupSessionImpl implements GroupSession {
    private GroupConfig groupConfig;

    public GroupSessionImpl(GroupConfig groupConfig) {
        this.groupConfig = groupConfig;
    }

    @Override
    public Optional<PackageGroupInfo> getGroupById(String groupId) {
        // GroupConfig.getGroup is wrapped with ofNullable, so an unknown id yields an empty
        // Optional instead of null.
        return Optional.ofNullable(groupConfig.getGroup(groupId));
    }

    @Override
    public boolean contains(String groupId) {
        return groupConfig.contains(groupId);
    }

    @Override
    public boolean addGroup(PackageGroupInfo group) throws GroupConfigDuplicateException {
        try {
            getLock().lock();
            // The existence check and the add run under the same lock, so no other locked write
            // can add the same id between them; a duplicate is reported by exception, never by
            // returning false.
            if (contains(group.getId())) {
                throw new GroupConfigDuplicateException(group.getId());
            } else {
                groupConfig.addGroupConfig(group);
                return true;
            }
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public boolean updateGroup(PackageGroupInfo group) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            if (!contains(group.getId())) {
                throw new GroupConfigAbsentException(group.getId());
            } else {
                groupConfig.modifyGroupConfig(group);
                return true;
            }
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public boolean deleteGroup(String groupId) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            if (!contains(groupId)) {
                throw new GroupConfigAbsentException(groupId);
            } else {
                groupConfig.removeGroupConfig(groupId);
                return true;
            }
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public boolean renameGroup(String groupId, String newName) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            // The rename edits the group object returned by getGroup and then passes that object
            // to modifyGroupConfig, leaving its id and package list as they were.
            if (groupConfig.contains(groupId)) {
                PackageGroupInfo group = groupConfig.getGroup(groupId);
                group.setName(newName);
                groupConfig.modifyGroupConfig(group);
                return true;
            } else {
                throw new GroupConfigAbsentException(groupId);
            }
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public boolean addPackage(String groupId, String packageId) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            if (groupConfig.contains(groupId)) {
                PackageGroupInfo group = groupConfig.getGroup(groupId);
                addPackage(group, packageId);
                groupConfig.modifyGroupConfig(group);
                return true;
            } else {
                throw new GroupConfigAbsentException(groupId);
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * Appends without a duplicate check, so adding an id already in the group lists it twice.
     */
    private void addPackage(PackageGroupInfo group, String packageId) {
        List<String> packageIds = group.getPackageIds();
        packageIds.add(packageId);
        group.setPackageIds(packageIds);
    }

    /**
     * List.remove(Object) drops only the first matching id; an id not in the list leaves it
     * unchanged, and deletePackage still returns true.
     */
    private void removePackage(PackageGroupInfo group, String packageId) {
        List<String> packageIds = group.getPackageIds();
        packageIds.remove(packageId);
        group.setPackageIds(packageIds);
    }

    @Override
    public boolean deletePackage(String groupId, String packageId) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            if (groupConfig.contains(groupId)) {
                PackageGroupInfo group = groupConfig.getGroup(groupId);
                removePackage(group, packageId);
                groupConfig.modifyGroupConfig(group);
                return true;
            } else {
                throw new GroupConfigAbsentException(groupId);
            }
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public List<PackageGroupInfo> getAllGroups() {
        return groupConfig.getGroupList();
    }

    @Override
    public boolean movePackage(String groupId, String packageId, String newGroupId) throws GroupConfigAbsentException {
        try {
            getLock().lock();
            // The source group is checked first, so when both groups are missing the exception
            // names groupId; whether the package is in the source is left to movePackageId, whose
            // result is returned.
            if (!groupConfig.contains(groupId)) {
                throw new GroupConfigAbsentException(groupId);
            }
            if (!groupConfig.contains(newGroupId)) {
                throw new GroupConfigAbsentException(newGroupId);
            }
            return groupConfig.movePackageId(groupId, packageId, newGroupId);
        } finally {
            getLock().unlock();
        }
    }

    /**
     * Looks the lock up again on each call, so the unlock in each finally block needs the factory
     * to return the same lock for this name that was locked.
     */
    private Lock getLock() {
        return FineLockFactory.INSTANCE.getLock(GroupSession.class.getSimpleName());
    }
}
