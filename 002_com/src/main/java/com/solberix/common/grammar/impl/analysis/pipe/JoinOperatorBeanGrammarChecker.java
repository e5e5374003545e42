/*
 * Checks one join step of a table pipeline against the previous step's result (preResult) and
 * builds a new check result. It checks the right table, then each join key pair in the basis, then
 * each output column in the result list. Left-side fields are looked up in the previous step's
 * fields and miss list. Right-side fields are looked up directly as origin business fields.
 * Missing or type-changed fields go into four lists that are merged into the result. Output field
 * infos are kept only when those lists and the missing-table list are all empty.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinNameItem;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.burger.api.bean.configuration.table.grammar.MissTableInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.api.analysis.TableAvailableStatus;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class JoinOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<JoinBean> {
    public JoinOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext service) {
        super(preResult, service);
    }

    @Override
    public GrammarPipeCheckResult check(JoinBean operatorBean) throws GrammarCheckException {
        // Any null along this chain, or an empty right table name, means the join is not
        // configured, so the previous step's fields pass through unchanged.
        if (null == operatorBean || null == operatorBean.getValue() || null == operatorBean.getValue().getTable() ||
                StringUtils.isEmpty(operatorBean.getValue().getTable().getName())) {
            return cloneResultFields(preResult);
        }
        //返回结果
        GrammarPipeCheckResult current = GrammarPipeCheckResult.createEmpty();
        // A join adds no formula checks, so the formula miss list is set to an empty list.
        current.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
        JoinBeanValue joinValueBean = operatorBean.getValue();
        //校验右表是否存在
        checkRightTable(current, joinValueBean);

        //检查join table中的join对应字段是否存在
        List<MissFieldInfo> leftBasisMissFields = new ArrayList<>();
        List<MissFieldInfo> rightBasisMissFields = new ArrayList<>();
        // Result items are passed in so that a type mismatch between two keys can be blamed on one
        // side using the column's saved type. A malformed key pair throws and aborts the whole
        // check.
        checkBasis(leftBasisMissFields, rightBasisMissFields, joinValueBean.getBasis(), joinValueBean.getResult());

        List<MissFieldInfo> leftResultMissFields = new ArrayList<>();
        List<MissFieldInfo> rightResultMissFields = new ArrayList<>();
        // Filled by checkResult with one entry per output column that resolves, named under the
        // current table.
        List<GrammarCheckFieldInfo> currentFields = new ArrayList<>();
        //检查join table中result部分字段是否存在
        checkResult(leftResultMissFields, rightResultMissFields, currentFields, joinValueBean.getResult(), joinValueBean.getBasis());

        // The missing-table list read here is the one checkRightTable just wrote, so a MISS or
        // RED_MARK right table also makes the step abnormal.
        boolean isMarkedNormal = isMarkedNormal(leftBasisMissFields, rightBasisMissFields, leftResultMissFields,
                rightResultMissFields, current.getGrammarCheckResultBean().getMissTableInfo());
        //红X或确实字段，就不存放字段信息
        if (!isMarkedNormal) {
            // The list is cleared rather than replaced, so the result still gets a non-null, empty
            // field list.
            currentFields.clear();
        }
        current.getFieldInfo().setFieldsInfos(currentFields);

        //合并所有的missInfo
        current.getGrammarCheckResultBean().setMissFieldInfo(
                mergeMissFields(current.getGrammarCheckResultBean().getMissFieldInfo(),
                        leftBasisMissFields, rightBasisMissFields, leftResultMissFields, rightResultMissFields));
        return current;
    }


    /**
     * 校验右表是否存在
     *
     * @param current
     * @param joinValueBean
     */
    private void checkRightTable(GrammarPipeCheckResult current, JoinBeanValue joinValueBean) {
        // The join table's name is used as the right table's id.
        String rightFineTableId = joinValueBean.getTable().getName();
        TableAvailableStatus tableAvailableStatus = getTableAvailableStatusByTableId(rightFineTableId);
        setMissTableInfo(current, rightFineTableId, tableAvailableStatus);
    }

    private void setMissTableInfo(GrammarPipeCheckResult current, String rightTableName, TableAvailableStatus
            tableAvailableStatus) {
        // Only MISS and RED_MARK add an entry. Any other status leaves the missing-table list as
        // it is, so the step can still be marked normal.
        switch (tableAvailableStatus) {
            case MISS:
                current.getGrammarCheckResultBean().setMissTableInfo(mergeMissTableInfos(
                        current.getGrammarCheckResultBean().getMissTableInfo(), Collections.singleton(MissTableInfo.createMiss(rightTableName))));
                break;
            case RED_MARK:
                current.getGrammarCheckResultBean().setMissTableInfo(mergeMissTableInfos(
                        current.getGrammarCheckResultBean().getMissTableInfo(), Collections.singleton(MissTableInfo.createRedMark(rightTableName))));
                break;
            default:
                break;
        }
    }

    private boolean isMarkedNormal(List<MissFieldInfo> leftBasisMissFields, List<MissFieldInfo> rightBasisMissFields
            , List<MissFieldInfo> leftResultMissFields, List<MissFieldInfo> rightResultMissFields
            , List<MissTableInfo> missTables) {
        return CollectionUtils.isEmpty(leftBasisMissFields) && CollectionUtils.isEmpty(rightBasisMissFields)
                && CollectionUtils.isEmpty(leftResultMissFields) && CollectionUtils.isEmpty(rightResultMissFields)
                && CollectionUtils.isEmpty(missTables);
    }

    /**
     * Each basis entry must be a pair [leftFieldId, rightFieldId]. Both sides are looked up even
     * if the left fails, so misses on both sides are recorded. An empty id on either side returns
     * null without adding a miss entry.
     */
    private void checkBasis(List<MissFieldInfo> leftBasisMissFields, List<MissFieldInfo> rightBasisMissFields,
                            List<List<String>> basis
            , List<JoinNameItem> resultItems) throws GrammarCheckException {
        for (List<String> joinKey : basis) {
            // For example, ["a"], [] or ["a","b","c"] all throw; only two-element keys pass.
            if (CollectionUtils.isEmpty(joinKey) || 2 != joinKey.size()) {
                throw new GrammarCheckException(String.format("join basis key wrong: %s", joinKey));
            }
            GrammarCheckFieldInfo leftPreField = updateLeftMissBasisField(leftBasisMissFields, joinKey.get(0));
            FineBusinessField rightOriginField = updateRightMissField(rightBasisMissFields, joinKey.get(1));
            // The type comparison needs both fields, so a pair with any missing side is skipped
            // after its misses are recorded.
            if (null == leftPreField || null == rightOriginField) {
                continue;
            }
            updateTypeChangeMissField(leftBasisMissFields, rightBasisMissFields, leftPreField, rightOriginField, resultItems);
        }
    }

    /**
     * Empty column ids are skipped. For each other column, originFields holds the ids of the basis
     * pair that contains it, and the side that supplies the column decides where its type is read.
     * Unlike the basis check, a left column absent from the previous fields is skipped without a
     * miss entry.
     */
    private void checkResult(List<MissFieldInfo> leftResultMissFields, List<MissFieldInfo> rightResultMissFields,
                             List<GrammarCheckFieldInfo> currentFields
            , List<JoinNameItem> result, List<List<String>> basis) {
        String currentTableName = getCurrentTableName();
        for (JoinNameItem item : result) {
            String fieldId = item.getColumnId();
            if (isEmptyId(fieldId)) {
                continue;
            }
            Set<String> originFields = getOriginFields(basis, fieldId);
            //如果有其他字段映射到自己上，需要看那个字段的表位置为左表
            if (isColumnIdFromLeft(originFields.size() > 1, item.isLeft())) {
                GrammarCheckFieldInfo leftPreField = updateLeftResultMissField(leftResultMissFields, fieldId);
                if (null == leftPreField) {
                    continue;
                }
                // The left type comes from the previous step's field info; the right type comes
                // from the origin business field.
                int fieldType = leftPreField.getFieldType();
                addResultField(currentFields, currentTableName, item, originFields, fieldType);
            } else {
                FineBusinessField rightOriginField = updateRightMissField(rightResultMissFields, fieldId);
                if (null == rightOriginField) {
                    continue;
                }
                int fieldType = rightOriginField.getType();
                addResultField(currentFields, currentTableName, item, originFields, fieldType);
            }
        }
    }

    /**
     * 判断最终保留的columnId是否来自于join的左表
     *
     * @param isJoinBasisColumn
     * @param left
     * @return
     */
    private boolean isColumnIdFromLeft(boolean isJoinBasisColumn, boolean left) {
        // For a join key column the service decides which side's id is kept, given the item's own
        // left flag.
        if (isJoinBasisColumn) {
            return context.getService().isJoinBasisColumnIdFromLeft(left);
        }
        return left;
    }

    private void addResultField(List<GrammarCheckFieldInfo> currentFields, String currentTableName, JoinNameItem item, Set<String> originFields, int fieldType) {
        // The new field id is built from the current table name and the item's display name. With
        // no current table nothing is added, so the output has no fields.
        if (null != currentTableName) {
            //能看的字段名,原始字段id
            GrammarCheckFieldInfo fieldInfo = GrammarCheckFieldInfo
                    .create(item.getName(), ServiceFieldIdUtils.createFineFieldId(currentTableName, item.getName()), fieldType);
            fieldInfo.setOriginFieldIds(originFields);
            currentFields.add(fieldInfo);
        }
    }

    /**
     * The table name is taken from the first previous field's id, which relies on all previous
     * fields sharing one table. With no previous fields it is null.
     */
    private String getCurrentTableName() {
        if (null == preResult.getFieldInfo() || CollectionUtils.isEmpty(preResult.getFieldInfo().getFieldsInfos())) {
            return null;
        }
        return ServiceFieldIdUtils.getFineTableNameFromFineFieldId
                (preResult.getFieldInfo().getFieldsInfos().get(0).getFieldId());
    }

    /**
     * 通过上一步的结果，校验左表的当前字段是否存在
     *
     * @param leftMissFields
     * @param leftFieldId
     * @return
     */
    private GrammarCheckFieldInfo updateLeftMissBasisField(List<MissFieldInfo> leftMissFields, String leftFieldId) {
        if (isEmptyId(leftFieldId)) {
            return null;
        }
        // A miss the previous step already reported is reused as-is before the fields are
        // searched, so its kind, such as a type change, is preserved.
        MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(leftFieldId);
        if (null != missFieldInPreResult) {
            leftMissFields.add(missFieldInPreResult);
            return null;
        }
        GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(leftFieldId);
        if (null == fieldInfo) {
            //上一步操作中并没有该字段的信息,那么就是缺失字段
            leftMissFields.add(MissFieldInfo.createNormal(leftFieldId));
            return null;
        }
        return fieldInfo;
    }

    /**
     * 通过上一步的结果，校验左表的当前字段是否存在
     *
     * @param leftMissFields
     * @param leftFieldId
     * @return
     */
    private GrammarCheckFieldInfo updateLeftResultMissField(List<MissFieldInfo> leftMissFields, String leftFieldId) {
        // Callers have already skipped empty ids, so there is no empty check here. A null return
        // with no miss entry means the id is simply not among the previous fields.
        MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(leftFieldId);
        if (null != missFieldInPreResult) {
            leftMissFields.add(missFieldInPreResult);
            return null;
        }
        GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(leftFieldId);
        return fieldInfo;
    }

    /**
     * 不通过上一步结果，直接获取原始表中的字段
     *
     * @param rightMissFields
     * @param rightFieldId
     * @return
     */
    private FineBusinessField updateRightMissField(List<MissFieldInfo> rightMissFields, String rightFieldId) {
        // The right table is read as an origin table, not through the previous step, so absence
        // here is always a normal miss.
        if (isEmptyId(rightFieldId)) {
            return null;
        }
        FineBusinessField businessField = getOriginFineBusinessField(rightFieldId);
        if (null == businessField) {
            rightMissFields.add(MissFieldInfo.createNormal(rightFieldId));
        }
        return businessField;
    }

    /**
     * The first basis pair containing the id wins, and empty ids in it are dropped. For example,
     * with basis [["L1","R1"]], "R1" gives {"L1","R1"} while "Z" gives {"Z"}.
     */
    private Set<String> getOriginFields(List<List<String>> basis, String fieldId) {
        for (List<String> base : basis) {
            if (CollectionUtils.isNotEmpty(base) && base.contains(fieldId)) {
                return base.stream().filter(i -> !isEmptyId(i)).collect(Collectors.toSet());
            }
        }
        return Collections.singleton(fieldId);
    }

    /**
     * When isTypeChange flags the two key types, the result item for either key decides which side
     * is blamed. If its saved type is also flagged against the right field's current type, the
     * right field changed. Otherwise, or when there is no such item, the left field is reported.
     * For example, left 1, right 2 and saved 1 blames right, but saved 2 blames left, provided
     * isTypeChange treats unequal types as a change.
     */
    private void updateTypeChangeMissField(List<MissFieldInfo> leftBasisMissFields, List<MissFieldInfo>
            rightBasisMissFields, @NotNull GrammarCheckFieldInfo leftPreField, @NotNull FineBusinessField
                                                   rightOriginField, List<JoinNameItem> resultItems) {
        int leftType = leftPreField.getFieldType();
        int rightType = rightOriginField.getType();
        if (isTypeChange(leftType, rightType)) {
            JoinNameItem joinNameItem = getJoinNameItem(leftPreField.getFieldId(), rightOriginField.getId(), resultItems);
            if (joinNameItem != null) {
                int savedRightType = joinNameItem.getType();
                if (isTypeChange(savedRightType, rightType)) {
                    rightBasisMissFields.add(MissFieldInfo.createTypeChange(
                            rightOriginField.getId(), rightOriginField.getName(), rightOriginField.getType()));
                } else {
                    leftBasisMissFields.add(MissFieldInfo.createTypeChange(
                            leftPreField.getFieldId(), leftPreField.getFieldName(), leftPreField.getFieldType()));
                }
            } else {
                leftBasisMissFields.add(MissFieldInfo.createTypeChange(
                        leftPreField.getFieldId(), leftPreField.getFieldName(), leftPreField.getFieldType()));
            }
        }
    }

    private JoinNameItem getJoinNameItem(String left, String right, List<JoinNameItem> resultItems) {
        if (CollectionUtils.isEmpty(resultItems)) {
            return null;
        }
        // When items exist for both keys, the one earlier in the result list is used.
        return resultItems.stream().filter(f -> CompareUtils.isEqual(f.getColumnId(), left)
                || CompareUtils.isEqual(f.getColumnId(), right)).findFirst().orElse(null);
    }


}
