/*
 * Checks a select-fields step that starts a pipeline, so it is built with an empty previous
 * result. For each selected item it checks, in order, the origin table's status, the origin
 * field's existence, whether the item's common table matches the shared one, and whether its
 * relation path reaches that table. The first failed check records one miss entry and skips the
 * item. Items that pass become output fields whose names are made unique with numeric suffixes.
 * Table statuses are fetched once per distinct table before the loop.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldPathItem;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.api.analysis.TableAvailableStatus;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SelectOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<SelectFieldBean> {
    public SelectOperatorBeanGrammarChecker(GrammarPipeCheckContext context) {
        super(GrammarPipeCheckResult.createEmpty(), context);
    }

    @Override
    public GrammarPipeCheckResult check(SelectFieldBean operatorBean) {
        GrammarPipeCheckResult result = GrammarPipeCheckResult.createEmpty();
        // A null bean or value yields an empty result with no miss list set.
        if (null == operatorBean || null == operatorBean.getValue()) {
            return result;
        }
        List<SelectFieldBeanItem> selectFieldBeanItems = operatorBean.getValue();
        if (CollectionUtils.isNotEmpty(selectFieldBeanItems)) {
            List<MissFieldInfo> missFields = new ArrayList<>();
            GrammarCheckFieldService fields = new GrammarCheckFieldService();
            // Built once so each distinct origin table is queried only once, however many items
            // share it.
            Map<String, TableAvailableStatus> tableStatusMap = getTableStatusMap(selectFieldBeanItems);
            //获取公共表
            String commonTableName = getCommonTableName(selectFieldBeanItems);
            for (SelectFieldBeanItem fieldBeanItem : selectFieldBeanItems) {
                //列id的意义看SelectFieldBeanItem
                String selectFieldId = fieldBeanItem.getSelectFieldId();
                String originFieldId = fieldBeanItem.getField();
                List<String> commonTable = fieldBeanItem.getCommonTable();
                //表缺失不需要去检查之前的字典
                if (tableStatusMap.get(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(originFieldId)) == TableAvailableStatus.MISS) {
                    missFields.add(MissFieldInfo.createTableMiss(selectFieldId));
                    continue;
                }
                //表红X
                if (tableStatusMap.get(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(originFieldId)) == TableAvailableStatus.RED_MARK) {
                    missFields.add(MissFieldInfo.createTableRedMark(selectFieldId));
                    continue;
                }
                //原始字段是否存在的判断
                FineBusinessField field = getOriginFineBusinessField(originFieldId);
                if (null == field) {
                    missFields.add(MissFieldInfo.createNormal(selectFieldId));
                    continue;
                }
                //没有公共表或者公共表和选择字段的对应表不一致，代表是非法路径
                if (CollectionUtils.isEmpty(commonTable) || !CompareUtils.isEqual(commonTable.get(0), commonTableName)) {
                    missFields.add(MissFieldInfo.createInValidPath(selectFieldId));
                    continue;
                }
                //检查下选中的路径是否有断表，也就是无法连上公共表的情况
                if (isSelectPathValid(fieldBeanItem, originFieldId, commonTableName)) {
                    missFields.add(MissFieldInfo.createInValidPath(selectFieldId));
                    continue;
                }
                // The output field keeps the select field id and takes its name from that id. A
                // name clash gets a numeric suffix.
                fields.addField(createGrammarCheckField(selectFieldId, ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(selectFieldId)
                        , field, fields));
            }
            result.getGrammarCheckResultBean().setMissFieldInfo(missFields);
            result.setFieldInfo(fields);
        }
        return result;
    }

    /**
     * Returns "" rather than null when no item has a common table.
     */
    private String getCommonTableName(List<SelectFieldBeanItem> selectFieldBeanItems) {
        String commonTable = "";
        for (SelectFieldBeanItem fieldBeanItem : selectFieldBeanItems) {
            List<String> commonTables = fieldBeanItem.getCommonTable();
            if (CollectionUtils.isNotEmpty(commonTables)) {
                commonTable = commonTables.get(0);
                break;
            }
        }
        return commonTable;
    }

    @NotNull
    private Map<String, TableAvailableStatus> getTableStatusMap(List<SelectFieldBeanItem> selectFieldBeanItems) {
        //选中的原始字段有哪些表
        Set<String> fineTableIds = new HashSet<>();
        // The set collapses items from the same origin table into one status lookup.
        for (SelectFieldBeanItem fieldBeanItem : selectFieldBeanItems) {
            String originFieldId = fieldBeanItem.getField();
            fineTableIds.add(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(originFieldId));
        }
        Map<String, TableAvailableStatus> tableStatusMap = new HashMap<>();
        //判断这些表的状态
        for (String fineTableId : fineTableIds) {
            tableStatusMap.put(fineTableId, getTableAvailableStatusByTableId(fineTableId));
        }
        return tableStatusMap;
    }

    /**
     * 判断选中的字段到公共表的路径是否无效
     *
     * @param fieldBeanItem
     * @param originFieldId
     * @param commonTableName
     * @return
     */
    private boolean isSelectPathValid(SelectFieldBeanItem fieldBeanItem, String originFieldId, String commonTableName) {
        // With a path, it is broken if any active relation no longer exists, the last active item
        // starts from another table than the selected field, or the first item ends at another
        // table than the common one. Without a path, equal decoded table names are fine, and
        // otherwise the service is asked whether any path joins the two tables.
        List<SelectFieldPathItem> pathItems = fieldBeanItem.getPath();
        //有path就检查路径上的关联和两端的表
        if (CollectionUtils.isNotEmpty(pathItems)) {
            return pathItems.stream().anyMatch(this::isRelationMissing) || isFieldTableDiffToPathEnd(pathItems, originFieldId) ||
                    isCommonTableDiffToPathEnd(pathItems, commonTableName);
        }
        //没有path就判断表一不一致
        if (!CompareUtils.isEqual(ServiceFieldIdUtils.decodeTableName(fieldBeanItem.getTableName())
                , ServiceFieldIdUtils.decodeTableName(commonTableName))) {
            return !checkExistPathBetweenTables(fieldBeanItem, commonTableName);
        }
        return false;
    }

    private boolean checkExistPathBetweenTables(SelectFieldBeanItem fieldBeanItem, String commonTableName) {
        try {
            // A service error is logged and counted as no path, so the item is marked as an
            // invalid path.
            return context.getService().isPathExistBetweenTable(fieldBeanItem.getTableName(), commonTableName);
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().warn(e, "find relationPath from {} to {} error!", fieldBeanItem.getTableName(), commonTableName);
        }
        return false;
    }

    /**
     * 判断公共表和路径上最后的字段所在表是否一样
     *
     * @param items
     * @param commonTableName
     * @return
     */
    private boolean isCommonTableDiffToPathEnd(List<SelectFieldPathItem> items, String commonTableName) {
        // Only the first item is examined. If it is inactive, or its ids are empty, the result is
        // false without looking at later items.
        SelectFieldPathItem item = items.get(0);
        if (isActivePathItem(item)) {
            List<String> to = item.getRelationship().getTo();
            if (CollectionUtils.isNotEmpty(to)) {
                String relatedFieldId = to.get(0);
                if (StringUtils.isNotEmpty(relatedFieldId) && StringUtils.isNotEmpty(commonTableName)) {
                    return !CompareUtils.isEqual(commonTableName, ServiceFieldIdUtils.getFineTableNameFromFineFieldId(relatedFieldId));
                }
            }
        }
        return false;
    }

    /**
     * 判断路径上第一个字段所在的表和需要选择的字段所在的表是否是一张表
     *
     * @param items
     * @param fieldId
     * @return
     */
    private boolean isFieldTableDiffToPathEnd(List<SelectFieldPathItem> items, String fieldId) {
        // Scans from the end for the last active item and compares its first "from" field's table
        // with the selected field's table. The loop stops at that item even when its ids are
        // empty.
        for (int i = items.size() - 1; i > -1; i--) {
            SelectFieldPathItem item = items.get(i);
            if (!isActivePathItem(item)) {
                continue;
            }
            List<String> from = item.getRelationship().getFrom();
            if (CollectionUtils.isNotEmpty(from)) {
                String relatedFieldId = from.get(0);
                if (StringUtils.isNotEmpty(relatedFieldId) && StringUtils.isNotEmpty(fieldId)) {
                    return !CompareUtils.isEqual(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fieldId),
                            ServiceFieldIdUtils.getFineTableNameFromFineFieldId(relatedFieldId));
                }
            }
            break;
        }
        return false;
    }

    private boolean isRelationMissing(SelectFieldPathItem item) {
        if (isActivePathItem(item)) {
            try {
                List<String> fromFineFieldIds = item.getRelationship().getFrom();
                List<String> toFineFieldIds = item.getRelationship().getTo();
                // Inactive items count as not missing. A service error counts as missing, which
                // marks the path invalid.
                return !context.getService().isRelationExist(fromFineFieldIds, toFineFieldIds);
            } catch (FineEngineException e) {
                FineLoggerFactory.getLogger().error(e, "get relation error! cause: {}", e.getMessage());
                return true;
            }
        }
        return false;
    }

    private boolean isActivePathItem(SelectFieldPathItem item) {
        if (null != item && null != item.getRelationship()) {
            // Both sides of the relationship must list at least one field id for the item to take
            // part in path checks.
            return CollectionUtils.isNotEmpty(item.getRelationship().getTo()) && CollectionUtils.isNotEmpty(item.getRelationship().getFrom());
        }
        return false;
    }

    private GrammarCheckFieldInfo createGrammarCheckField(String selectFieldId, String fieldName, FineBusinessField originField, GrammarCheckFieldService fields) {
        if (fields.containFieldName(fieldName)) {
            // Suffixes are appended to the base name, not stacked. For example, if "name" and
            // "name1" are taken, the result is "name2".
            for (int i = 1; ; i++) {
                if (fields.notContainFieldName(fieldName + i)) {
                    fieldName = fieldName + i;
                    break;
                }
            }
        }
        // The origin field's id is recorded as this field's only origin id, and its type is
        // carried over.
        return GrammarCheckFieldInfo.create(fieldName, selectFieldId, originField.getType(), true, new String[]{originField.getId()});
    }

}
