package com.solberix.provider.api.conf;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.common.exception.FineEngineException;
import com.solberix.provider.api.bean.PackageInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract for reading table, package, field and permission configuration for one user, and for
 * running detail and grouped queries that return plain row lists.
 */
public interface SpiderConfigProvider {
    /**
     * 有权限的所有表
     *
     * @param userName
     * @return
     */
    List<String> getAllTables(String userName);

    /**
     * 有权限的所有分组
     *
     * @param userName
     * @return
     */
    List<PackageInfo> getAllPackages(String userName);

    /**
     * 获取分组下有权限的所有表
     *
     * @param userName
     * @param packageId
     * @return
     */
    List<String> getTablesInPackage(String userName, String packageId);

    /**
     * 表所在分组
     *
     * @param tableName
     * @return
     */
    PackageInfo getPackageInfoByTableName(String tableName) throws FineEngineException;

    /**
     * 表的字段别名map  key：字段id
     *
     * @param tableName
     * @return
     */
    Map<String, String> getFieldAliasMap(String tableName);

    /**
     * 表别名
     *
     * @param tableName
     * @return
     */
    String getTableAlias(String tableName);
    
    /**
     * Unlike getTableAlias, the alias is derived from the table's entry id, not looked up in the
     * escape map.
     */
    String getEntityAlias(String tableName);

    /**
     * 表字段
     *
     * @param tableName
     * @param userName
     * @return
     */
    Field[] getFields(String tableName, String userName) throws FineEngineException;

    /**
     * 获取权限对应的条件(升级string?)
     *
     * @param userName
     * @param tableNames
     * @return
     */
    List<Condition> getAuthCondition(String userName, Set<String> tableNames, Entity entity);

    /**
     * 列权限拓展关系
     *
     * @param userName
     * @param tableNames
     * @return
     */
    Set<String> getExpandTables(String userName, Set<String> tableNames);

    /**
     * 获得详细表的数据
     *
     * @param criteria
     * @return
     */
    List<List<Object>> queryDetail(BaseCriteria criteria);

    /**
     * 获得分析计算后表的数据
     *
     * @param criteria
     * @return
     */
    List<List<Object>> queryGroup(BaseCriteria criteria);

    /**
     * The first argument is a table name; the implementation translates it to a table id before
     * building the entity.
     */
    Entity getEntity(String rootTable, String user);
}
