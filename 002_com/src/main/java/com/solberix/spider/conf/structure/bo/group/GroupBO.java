/*
 * Declares a single group: its id, name, creation time, parent id from getPid, packages and
 * subgroups. It also declares boolean-returning changes that may throw ConfigException, except
 * moveGroup, which declares GroupConfigAbsentException instead.
 */
package com.solberix.spider.conf.structure.bo.group;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.GroupConfigAbsentException;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;

import java.util.List;
import java.util.Optional;

public interface GroupBO {
    String getGroupId();

    String getGroupName();

    long getCreateTime();

    List<PackageBO> getPackageBOList();

    List<GroupBO> getSubGroupBOList();

    String getPid();

    boolean delete() throws ConfigException;

    boolean deleteOnlyGroup() throws ConfigException;

    boolean update() throws ConfigException;

    boolean addTo() throws ConfigException;

    boolean rename(String newName) throws ConfigException;

    boolean moveGroup(GroupBO targetGroup) throws GroupConfigAbsentException;

    boolean isConfigExist();

    /**
     * Callers must handle an empty result, because this returns Optional.
     */
    Optional<PackageGroupInfo> getPackageGroup();
}
