/*
 * Declares an editable list of PackageGroupInfo panel groups held in a configuration, with lookup
 * by id, varargs add, removal, modification, clearing, and moving a package id from one group to
 * another.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;

import java.util.List;

public interface GroupConfig {

    /**
     * 获取json配置对应的面板分组信息
     */
    List<PackageGroupInfo> getGroupList();

    /**
     * 根据id获取指定的分组信息
     */
    PackageGroupInfo getGroup(String id);

    /**
     * 添加分组信息
     */
    void addGroupConfig(PackageGroupInfo... configs);

    /**
     * 删除指定分组信息
     */
    void removeGroupConfig(String id);

    /**
     * 移动包列表信息
     */
    boolean movePackageId(String packageId, String from, String to);

    /**
     * Takes the whole group object, unlike removeGroupConfig and contains, which work from an id
     * alone.
     */
    void modifyGroupConfig(PackageGroupInfo group);

    /**
     * 当前配置中是否含有给定id
     */
    boolean contains(String id);

    void clear();
}
