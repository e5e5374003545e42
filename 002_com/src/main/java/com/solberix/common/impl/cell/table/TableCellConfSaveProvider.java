package com.solberix.common.impl.cell.table;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.relation.Relation;

import java.util.List;

public interface TableCellConfSaveProvider {
    /**
     * table添加
     *
     * @param entryInfo     有后续操作的表结构信息（如字段修改、名称修改等）
     * @param fieldInfo     字段信息
     * @param relations     关联关系
     * @param oldTabName    原来的表名（如果是自动转义变化等，与entryInfo中的新创建的alias不同）
     * @param extraInfoList 额外信息
     * @return 是否成功
     */
    boolean addTable(EntryInfo entryInfo, FieldInfo fieldInfo, List<Relation> relations,
                     String oldTabName, TableModifyExtraInfo extraInfoList) throws Exception;

    /**
     * table更新
     *
     * @param entryInfo     有后续操作的表结构信息（如字段修改、名称修改等）
     * @param fieldInfo     字段信息
     * @param relations     关联关系
     * @param extraInfoList 额外信息
     * @return 更新是否成功
     */
    boolean updateTable(EntryInfo entryInfo,
                        FieldInfo fieldInfo,
                        List<Relation> relations,
                        TableModifyExtraInfo extraInfoList) throws Exception;

    /**
     * table更新，抽取设置进行修改
     *
     * @param oldEntryInfo  有后续操作的表结构信息（如字段修改、名称修改等）
     * @param extraSettings 抽取 0, 设置抽取更新 1，立即抽取更新 2 (extract、setExtract、faction)
     * @return 抽取，立即更新是否成功
     */
    boolean updateTableExtract(DefaultAnalysisEntryInfo oldEntryInfo, int extraSettings) throws Exception;

    /**
     * 删除指定表结构信息
     *
     * @param tableId 表id
     * @return 删除是否成功
     */
    boolean removeTable(String tableId) throws Exception;

    /**
     * 重命名某张表
     *
     * @param oldEntryId 原表名
     * @param newName    新名称
     * @return 重命名是否成功
     */
    boolean renameTable(String oldEntryId, String newName) throws Exception;

    /**
     * 多张表增加tableId前缀
     *
     * @param entryInfo 该方法不需要传入整张表的全部结构，只需要该表增加tableId前缀的字段id、名称。
     * @return 是否修改成功
     */
    boolean updateFieldTransferNameOfTable(EntryInfo entryInfo) throws Exception;

    /**
     * 批量更新entryInfo,只截取其中涉及数据库修改的内容（包含创建、删除、更新、重命名）
     *
     * @param updateEntryInfos 待更新entryInfo列表
     * @return 是否成功
     */
    boolean updateEntryInfos(List<EntryInfo> updateEntryInfos) throws Exception;

    /**
     * Persists the extra information attached to an entry, such as its valid status. Returns
     * whether the save succeeded.
     */
    boolean saveEntryInfoExtraInfo(EntryInfoExtraInfo infoProxy);

    /**
     * Persists the field label information of a table and reports whether it succeeded.
     */
    boolean saveLableInfo(FieldLabelInfo labelInfo) throws Exception;
}
