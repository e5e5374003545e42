/*
 * Declares the operations on one package: reading its id, name, info, creator and tables, placing
 * it in a group or moving it between groups, renaming, deleting and saving it. Info, table lists
 * and saving each come in a plain form and a ForAnalysis form.
 */
package com.solberix.spider.conf.structure.bo.pack;

import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.List;
import java.util.Optional;

public interface PackageBO {

    String getPackageId();

    String getName();

    /**
     * Returns Optional, so callers must handle an empty result instead of expecting a value.
     */
    Optional<PackageInfo> getPackageInfo();

    Optional<PackageInfo> getPackageInfoForAnalysis();

    long getCreateTime();


    List<TableBO> getTableBOList();

    List<TableBO> getTableBOListForAnalysis();

    /**
     * 移动到分组中
     *
     * @param groupBO 要移动到的分组
     */
    boolean addTo(GroupBO groupBO) throws ConfigException;

    boolean delete() throws ConfigException;

    //修改属性
    boolean rename(String name) throws ConfigException;

    Optional<GroupBO> getGroupBO();

    /**
     * 移动到另一分组中
     */
    boolean moveToAnotherGroup(GroupBO targetGroupBO) throws ConfigException;

    /**
     * Both update forms declare PackageConfigAbsentException, narrower than the ConfigException
     * thrown by addTo, delete, rename and moveToAnotherGroup.
     */
    boolean update() throws PackageConfigAbsentException;

    boolean updateForAnalysis() throws PackageConfigAbsentException;

    String getCreateUserId();

    boolean isMyAnalysisPackage();

    /**
     * 是否拥有配置
     */
    boolean isConfigExist();
}
