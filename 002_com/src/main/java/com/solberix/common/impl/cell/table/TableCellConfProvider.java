package com.solberix.common.impl.cell.table;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.helper.TableNameTranslator;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 表相关元数据信息
 *
 */
public interface TableCellConfProvider extends TableNameTranslator {
    /**
     * 获取所有的表结构信息
     *
     * @return 所有EntryInfo
     */
    Collection<EntryInfo> allEntryInfos();

    /**
     * 获取所有的字段信息
     *
     * @return 所有FieldInfo
     */
    Collection<FieldInfo> allFieldInfos();

    /**
     * 根据原始表名，查询对应的表结构信息
     *
     * @param tableName 表名
     * @return 对应的表结构信息, 不存在则为{@code Optional.empty()}
     */
    Optional<EntryInfo> getEntryInfoByTableName(String tableName);

    /**
     * 根据树级ID查询对应的所有字段信息
     *
     * @param entryId 表ID
     * @return 表的所有字段信息
     */
    Optional<FieldInfo> getFieldInfo(String entryId);

    /**
     * 获取所有的包信息
     *
     * @return 所有包信息
     */
    Collection<PackageInfo> allPackages();

    /**
     * 根据包ID获取对应的包信息
     *
     * @param packageId 包ID
     * @return 对应的包信息, 不存在则为{@code Optional.empty()}
     */
    Optional<PackageInfo> getPackageInfo(String packageId);

    /**
     * 根据表名称获取对应的包信息
     *
     * @param tableName 表名称
     * @return 包信息
     */
    Optional<PackageInfo> getPackageInfoByTableName(String tableName);

    /**
     * 通过原始表名获得对应的转义表名
     *
     * @param tableName 传入的表名，可能是原始表名也可能是转义表名
     * @return {@code Optional.empty()}表示传入的表名不存在
     */
    Optional<String> getTableTransferName(String tableName);

    /**
     * 获得指定表的字段转义名集合(原始字段名->转义字段名)
     *
     * @param tableName 原始表名
     * @return 包含所有字段，不存在的表返回null
     */
    Map<String, String> getFieldTransferNameMap(String tableName);

    /**
     * 创建具体的表对象
     *
     * @param tableInfo FieldInfo与EntryInfo信息
     * @return 具体表类型的Entry
     */
    FineBusinessTable createFineBusinessTable(EntryInfo tableInfo, FieldInfo fields);

    /**
     * 创建具体的表对象，自行查询FieldInfo
     *
     * @param tableInfo FieldInfo与EntryInfo信息
     * @return 具体表类型的Entry
     */
    FineBusinessTable createFineBusinessTable(EntryInfo tableInfo);

    /**
     * 把简要的表信息转化为详细的表信息
     * 其中包含了对某些参数、字段名的转义操作
     *
     * @param fineBusinessTable 简要表信息
     * @return 详细的表信息
     */
    EntryInfo translateToEntryInfo(FineBusinessTable fineBusinessTable);

    /**
     * 把简要的表信息转化为详细的表信息
     * 其中包含了对某些参数、字段名的转义操作
     *
     * @param fineBusinessTable 简要表信息
     * @return 详细的表信息
     */
    EntryInfo translateToEntryInfoForAdd(FineBusinessTable fineBusinessTable);

    /**
     * 将表信息转化为相应的FieldInfo
     *
     * @param entryInfo 表信息
     * @return 相应的字段信息
     */
    FieldInfo createFieldInfo(EntryInfo entryInfo);

    /**
     * 生成表间关联关系
     *
     * @param entryInfo   当前操作的表
     * @param packageName 当前表所处的分组名
     * @return 表间关联关系
     */
    List<Relation> createTableRelations(EntryInfo entryInfo, String packageName);

    /**
     * 获取列层面的权限认证获取器
     *
     * @return 权限认证获取器
     */
    AuthConfigProvider getColumnAuthConfigProvider();

    /**
     * 获得所有的表父血缘关系映射
     *
     * @return 父血缘关系映射(父表ID->子表ID列表)
     */
    Map<String, Set<String>> getTableFatherNamesMap();

    /**
     * 判断指定表是否存在于表父血缘关系中
     *
     * @param entryInfo 需要判断的表
     * @return true表示存在，否则不存在（这包含了是否存在父血缘的含义，因为当血缘中不包含此表时也就是其没有父血缘）
     */
    boolean isTableInTableFathers(EntryInfo entryInfo);

    /**
     * 根据父表获得所有子表id(链式结构)
     *
     * @param fatherIds 父表id列表
     * @return 所有子表(不包括父表)
     */
    Collection<String> getChildTableIds(List<String> fatherIds);

    /**
     * 获取包含未抽取的中间表的所有血缘链路
     * 即所有没被抽取的中间表+包含这些表的其所有子表+ 直接已选中的表
     * 即：根据已选中的表， 查找其中包含的未抽取的中间表所对应的整个链路
     *
     * @param chosenTableWids 已选中的表
     * @return EntryInfo列表
     */
    Collection<EntryInfo> getUnextractChildTables(Set<String> chosenTableWids);

    /**
     * 判断指定分组是否为共享给我的
     *
     * @param packageName 指定分组名
     * @return true表示为共享给我的分组，false表示不是共享给我的分组
     */
    boolean isShareToMePackage(String packageName);

    /**
     * 判断指定表是否为需要被抽取的（包括非公共流程SQL表），非公共流程的数据库表和服务器表以及文件表是被抽取过的
     *
     * @param fineTable 指定表
     * @return true表示是被抽取的，false表示不是被抽取的
     */
    boolean isTableProcessAndExtract(EntryInfo fineTable);

    /**
     * 判断某张表是否可分析（抽取了且是公共流程表）
     *
     * @param fineTable 表
     * @return true：可用，false：不可用
     */
    boolean isDataAnalysisAvailable(EntryInfo fineTable);

    /**
     * Combines a new entry with the stored old entry and returns the result used for saving.
     */
    EntryInfo updateEntryInfoWithOld(EntryInfo newEntry, EntryInfo oldEntry);

    /**
     * Empty when the table has no field label information.
     */
    Optional<FieldLabelInfo> getLableInfo(String tableId);

    /**
     * 将业务、数据表id推入tableId有效性判断的检查队列
     *
     * @param tableIds 表id
     */
    void addTableIdsToValidStatusHandler(List<String> tableIds);

    /**
     * Runs the given update task through the provider's update queue rather than directly by the
     * caller.
     */
    void consumeUpdateQueue(Runnable updateTask);
}
