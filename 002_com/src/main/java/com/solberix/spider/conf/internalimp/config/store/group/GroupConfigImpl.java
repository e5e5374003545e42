/*
 * Group configuration backed by the platform group config, converting between PackageGroupInfo and
 * SerializeGroup on every call through GroupConfPersistHelper. Reads go straight to the platform
 * config without locking. Every write takes the lock that FineLockFactory hands out for the
 * platform config's namespace, so writers sharing that namespace run one at a time. Groups
 * returned by reads are fresh objects built from the stored form, so changing them has no effect
 * until they are written back with modifyGroupConfig.
 */
package com.solberix.spider.conf.internalimp.config.store.group;

import com.solberix.common.internalimp.config.conf.group.SerializeGroup;
import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.internalimp.config.store.group.conf.GroupConfPersistHelper;
import com.solberix.spider.conf.structure.config.session.GroupConfig;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

public class GroupConfigImpl implements GroupConfig {
    private PlatformGroupConfigImpl conf;

    public GroupConfigImpl() {
        conf = PlatformGroupConfigImpl.getInstance();
    }

    /**
     * Accepts a given platform config in place of the shared instance; the lock namespace then
     * comes from this config.
     */
    public GroupConfigImpl(PlatformGroupConfigImpl conf) {

        this.conf = conf;
    }

    @Override
    public List<PackageGroupInfo> getGroupList() {
        List<PackageGroupInfo> groups = new ArrayList<>();
        Map<String, SerializeGroup> map = conf.getAllGroupConf();
        for (String k : map.keySet()) {
            SerializeGroup group = map.get(k);
            groups.add(new GroupConfPersistHelper().toInfo(group));
        }
        return groups;
    }

    @Override
    public PackageGroupInfo getGroup(String groupId) {
        SerializeGroup group = conf.getGroupConf(groupId);
        if (group != null) {
            return new GroupConfPersistHelper().toInfo(group);
        }
        return null;
    }

    @Override
    public void addGroupConfig(PackageGroupInfo... groups) {
        // A null or empty array is skipped without taking the lock; otherwise all groups are
        // converted and handed over in a single call.
        if (CollectionUtils.isNotEmptyArray(groups)) {
            try {
                getLock().lock();
                GroupConfPersistHelper groupConfPersistHelper = new GroupConfPersistHelper();
                conf.addGroupConfig(Arrays.stream(groups).map(groupConfPersistHelper::toConf).toArray(SerializeGroup[]::new));
            } finally {
                getLock().unlock();
            }
        }
    }

    @Override
    public void removeGroupConfig(String groupId) {
        try {
            getLock().lock();
            conf.removeGroupConfig(groupId);
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public boolean movePackageId(String groupId, String packageId, String newGroupId) {
        try {
            getLock().lock();
            PackageGroupInfo fromGroup = this.getGroup(groupId);
            PackageGroupInfo toGroup = this.getGroup(newGroupId);
            if (fromGroup == null || toGroup == null) {
                return false;
            }

            List<String> packageIds = fromGroup.getPackageIds();
            packageIds.remove(packageId);

            List<String> toGroupPackageIds = toGroup.getPackageIds();
            toGroupPackageIds.add(packageId);

            // modifyGroupConfig takes the same namespace lock again while this method still holds
            // it.
            this.modifyGroupConfig(fromGroup);
            this.modifyGroupConfig(toGroup);

            return true;
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public void modifyGroupConfig(PackageGroupInfo group) {
        try {
            getLock().lock();
            conf.modifyGroupConfig(new GroupConfPersistHelper().toConf(group));
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public boolean contains(String groupId) {
        return conf.contains(groupId);
    }

    @Override
    public void clear() {
        try {
            getLock().lock();
            conf.clear();
        } finally {
            getLock().unlock();
        }
    }

    private Lock getLock() {
        return FineLockFactory.INSTANCE.getLock(conf.getNameSpace());
    }
}
