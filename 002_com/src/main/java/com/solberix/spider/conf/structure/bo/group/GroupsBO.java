/*
 * Declares group lookup by id or by PackageGroupInfo, plus a listing of every GroupBO.
 */
package com.solberix.spider.conf.structure.bo.group;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;

import java.util.List;

public interface GroupsBO {
    GroupBO group(String groupId);

    GroupBO group(PackageGroupInfo groupInfo);

    List<GroupBO> getAllGroupBO();
}
