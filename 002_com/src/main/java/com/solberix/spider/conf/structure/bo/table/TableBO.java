/*
 * Declares the operations on one table: reading its id, names, entry info and base tables;
 * reaching its fields, relations and paths; checking config and data update times, the extract
 * setting, analysis kind and validity; and moving, saving, renaming or deleting it. Fields,
 * relations and paths come from TableFieldsBO, TableRelationsBO and TablePathsBO. The package
 * comes from getPackageBO. Several readers and writers have a ForAnalysis or ToAnalysis twin for
 * the analysis-side config.
 */
package com.solberix.spider.conf.structure.bo.table;

import com.solberix.base.driver.DriverType;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.TableConfigAbsentException;
import com.solberix.spider.conf.structure.bo.field.TableFieldsBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.path.TablePathsBO;
import com.solberix.spider.conf.structure.bo.relation.TableRelationsBO;

import java.util.List;
import java.util.Optional;

public interface TableBO {
    String getTableId();

    String getTableName();

    String getTransferName();

    /**
     * Returns Optional; getEditedDBBasicEntryInfo and getEntryInfoForAnalysis follow the same
     * pattern.
     */
    Optional<EntryInfo> getEntryInfo();

    Optional<EntryInfo> getEditedDBBasicEntryInfo();

    List<TableBO> getBaseTablesBO();



    /**
     * 获取指定表的字段对象
     */
    TableFieldsBO getTableFieldsBO();

    boolean updateFieldTransferNameOfTable() throws ConfigException;

    TableRelationsBO getTableRelationBO();

    TablePathsBO getTablePathBO();

    List<OperatorBean> getAnalysisTableOperators();

    Optional<PackageBO> getPackageBO();

    /**
     * Both declares TableConfigAbsentException and returns Optional, so callers must handle a
     * thrown exception as well as an empty result.
     */
    Optional<DriverType> getTableType() throws TableConfigAbsentException;

    String getCreatorId();

    /**
     * 表是否可以做分析，即使做一些分析过程中所需的前置处理
     */
    boolean isAnalysisAvailable();

    Optional<EntryInfo> getEntryInfoForAnalysis();

    /**
     * 数据库中表的配置最后一次更新时间
     *
     * @return config of last update time
     */
    long getConfigUpdateTime();

    /**
     * 获取数据最后一次更新的时间
     */
    long getDataUpdateTime();

    /**
     * Takes the new time as a long, matching the long returned by getDataUpdateTime.
     */
    void refreshDataUpdateTime(long last_access_time);

    /**
     * Has an overload taking a time to compare against; isUnExtractBaseTableConfigModified offers
     * the same pair.
     */
    boolean isConfigModified();

    /**
     * config is modified
     */
    boolean isConfigModified(long lastUpdateTime);

    boolean isUnExtractBaseTableConfigModified();

    boolean isUnExtractBaseTableConfigModified(long updateTime);

    /**
     * 是否是分析表
     */
    boolean isAnalysisTable();

    boolean isAnalysisDataProcessTable();

    boolean isAnalysisDataAnalysisTable();

    boolean isExtractData();

    /**
     * The extract choice is kept both as a boolean flag and as an int setting, each with its own
     * setter that may throw ConfigException.
     */
    boolean setExtractData(boolean isExtractData) throws ConfigException;

    int getExtractDataSetting();

    boolean setExtractDataSetting(int setting) throws ConfigException;

    boolean isComplexTable();

    Optional<TableBO> getEditedDBBasicBO();

    /**
     * 是否存在于数据库的表配置里
     */
    boolean isExistInDB();

    /**
     * 判断DBFile是否还存在
     */
    boolean isDBFileExist();

    boolean moveToAnotherPackage(PackageBO packageBO) throws ConfigException;

    boolean addTo(PackageBO packageBO) throws ConfigException;

    /**
     * Unlike addTo, the ForAnalysis form declares no checked exception.
     */
    boolean addToForAnalysis(PackageBO packageBO);

    boolean update() throws ConfigException;

    boolean updateForAnalysis() throws ConfigException;

    boolean delete() throws ConfigException;

    /**
     * Declares only TableConfigAbsentException, narrower than the ConfigException of update and
     * delete.
     */
    boolean rename(String name) throws TableConfigAbsentException;

    boolean isConfigExist();

    ValidStatus getValidStatus();

    ValidStatus getValidStatusForAnalysis();

    /**
     * Pairs with getValidStatus; saveValidStatusToAnalysis pairs with getValidStatusForAnalysis.
     */
    void saveValidStatus(ValidStatus validStatus);

    void saveValidStatusToAnalysis(ValidStatus validStatus);

    EntryInfoExtraInfo getEntryInfoExtraInfo();

    void saveEntryInfoExtraInfo(EntryInfoExtraInfo extraInfo);

}
