/*
 * Factory that turns group ids or group records into GroupBOImpl objects bound to one session
 * config bundle, and lists every group in the session as such objects.
 */
package com.solberix.spider.conf.internalimp.bo.group;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.group.GroupsBO;

import java.util.List;
import java.util.stream.Collectors;

public class GroupsBOImpl implements GroupsBO {
    private SessionConfigBundle configBundle;


    public GroupsBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
    }

    @Override
    public GroupBO group(String groupId) {
        return new GroupBOImpl(groupId, configBundle);
    }

    @Override
    public GroupBO group(PackageGroupInfo group) {
        return new GroupBOImpl(group, configBundle);
    }

    @Override
    public List<GroupBO> getAllGroupBO() {
        List<PackageGroupInfo> allGroups = configBundle.getManagerBundle().getGroupSession().getAllGroups();
        // Wraps records already loaded, so no per-group lookup by id is needed.
        return allGroups.stream().map(this::group).collect(Collectors.toList());

    }
}
