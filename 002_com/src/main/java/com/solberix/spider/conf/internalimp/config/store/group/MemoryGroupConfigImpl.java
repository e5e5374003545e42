/*
 * Keeps groups in a plain HashMap keyed by group id, with no persistence and no locking. Callers
 * get back the stored objects themselves, so changes made to a returned group are visible at once
 * without calling modifyGroupConfig.
 */
package com.solberix.spider.conf.internalimp.config.store.group;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.structure.config.session.GroupConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryGroupConfigImpl implements GroupConfig {
    private Map<String, PackageGroupInfo> groupMap = new HashMap<>();

    @Override
    public List<PackageGroupInfo> getGroupList() {
        // The list is new, but its elements are the stored group objects.
        return new ArrayList<>(groupMap.values());
    }

    @Override
    public PackageGroupInfo getGroup(String groupId) {
        return groupMap.get(groupId);
    }

    @Override
    public void addGroupConfig(PackageGroupInfo... groups) {
        for (int i = 0; i < groups.length; i++) {
            PackageGroupInfo group = groups[i];
            String groupId = group.getId();
            groupMap.put(groupId, group);
        }
    }

    @Override
    public void removeGroupConfig(String groupId) {
        if (!groupMap.containsKey(groupId)) {
            return;
        }
        groupMap.remove(groupId);
    }

    @Override
    public boolean movePackageId(String groupId, String packageId, String newGroupId) {
        if (!groupMap.containsKey(groupId) || !groupMap.containsKey(newGroupId)) {
            return false;
        }
        PackageGroupInfo group = this.getGroup(groupId);
        PackageGroupInfo targetGroup = this.getGroup(newGroupId);

        if (!group.getPackageIds().contains(packageId)) {
            return false;
        }

        if (targetGroup.getPackageIds().contains(packageId)) {
            return false;
        }

        removePackage(group, packageId);
        addPackage(targetGroup, packageId);
        groupMap.put(group.getId(), group);
        groupMap.put(targetGroup.getId(), targetGroup);
        return true;
    }

    /**
     * Removes only the first matching id from the group's list and sets that list back on the
     * group.
     */
    private void removePackage(PackageGroupInfo group, String packageId) {
        List<String> packageIds = group.getPackageIds();
        packageIds.remove(packageId);
        group.setPackageIds(packageIds);

    }

    private void addPackage(PackageGroupInfo group, String packageId) {
        List<String> packageIds = group.getPackageIds();
        packageIds.add(packageId);
        group.setPackageIds(packageIds);

    }

    @Override
    public void modifyGroupConfig(PackageGroupInfo group) {

        String groupId = group.getId();

        groupMap.put(groupId, group);

    }

    @Override
    public boolean contains(String groupId) {
        return groupMap.containsKey(groupId);
    }

    @Override
    public void clear() {
        groupMap.clear();
    }
}
