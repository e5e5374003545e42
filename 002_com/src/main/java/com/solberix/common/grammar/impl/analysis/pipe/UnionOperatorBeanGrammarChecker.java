/*
 * Checks a union operator that lines up several tables by field position. Basis holds one list of
 * field ids per table: the first list is checked against the previous step's result and the others
 * as origin business fields, while result names each output column. check first validates sizes,
 * then reports other tables that are missing or red-marked, then walks each output column through
 * checkBasis to collect left and right missing or mismatched fields and to build the output field
 * infos. Problems go into a fresh result rather than being merged into the previous one, and
 * output fields are kept only when no problem was found.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanResult;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.burger.api.bean.configuration.table.grammar.MissTableInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class UnionOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<UnionBean> {


    public UnionOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext service) {
        super(preResult, service);
    }

    @Override
    public GrammarPipeCheckResult check(UnionBean operatorBean) throws GrammarCheckException {

        // Without a value or tables, the union is treated as absent and the previous result passes
        // through as a copy.
        if (null == operatorBean || null == operatorBean.getValue()
                || CollectionUtils.isEmpty(operatorBean.getValue().getTables())) {
            //return clone result
            return cloneResultFields(preResult);


        } else {
            // With tables but no result columns, the step yields an empty result and drops the
            // previous fields. This return comes before checkBeanValid, so such a bean is never
            // size-checked.
            if (CollectionUtils.isEmpty(operatorBean.getValue().getResult())) {
                return GrammarPipeCheckResult.createEmpty();
            }


            GrammarPipeCheckResult current = GrammarPipeCheckResult.createEmpty();
            //clear formulate result
            current.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());

            UnionBeanValue unionValueBean = operatorBean.getValue();

            // Throws on inconsistent sizes, which aborts the whole check instead of producing a
            // result.
            checkBeanValid(unionValueBean);

            List<JoinUnionBeanValueTable> unionTables = unionValueBean.getTables();

            List<MissTableInfo> unionMissTableInfos = checkUnionRightTables(unionTables);

            boolean tablesGrammarStatus = true;
            if (CollectionUtils.isNotEmpty(unionMissTableInfos)) {
                tablesGrammarStatus = false;
                current.getGrammarCheckResultBean().setMissTableInfo(mergeMissTableInfos(current.getGrammarCheckResultBean().getMissTableInfo(), unionMissTableInfos));
            }

            List<MissFieldInfo> leftBasisMissFields = new ArrayList<>();
            List<MissFieldInfo> rightBasisMissFields = new ArrayList<>();
            List<GrammarCheckFieldInfo> currentFields = new ArrayList<>();

            checkBasis(leftBasisMissFields, rightBasisMissFields, currentFields, unionValueBean.getBasis(), unionValueBean.getResult());

            boolean isMarkedNormal = isMarkedNormal(leftBasisMissFields, rightBasisMissFields);

            // Any missing table, or any missing or mismatched field, empties the output field
            // list. Later steps then see no columns from this union, while the missing entries are
            // still reported.
            if (!tablesGrammarStatus || !isMarkedNormal) {
                currentFields.clear();
            }

            current.getGrammarCheckResultBean().setMissFieldInfo(mergeMissFields(current.getGrammarCheckResultBean().getMissFieldInfo(), leftBasisMissFields
                    , rightBasisMissFields));

            current.getFieldInfo().setFieldsInfos(currentFields);

            return current;
        }

    }

    /**
     * Basis must be non-empty; when result columns exist, their count must equal the length of the
     * longest basis list; and there must be one basis list per table. For example, basis
     * [[a,b,c],[d,e]] with two tables needs exactly three result columns, and the shorter list
     * simply has no field for the third column. The -1 fallback applies only to an empty basis,
     * which has already been rejected.
     */
    private void checkBeanValid(UnionBeanValue unionValueBean) throws GrammarCheckException {
        if (CollectionUtils.isEmpty(unionValueBean.getBasis())) {
            throw new GrammarCheckException("union basis size not correct");
        }
        if (CollectionUtils.isNotEmpty(unionValueBean.getResult())) {
            if (unionValueBean.getResult().size() != unionValueBean.getBasis().stream().map(List::size).max(Integer::compareTo).orElse(-1)) {
                throw new GrammarCheckException("union result size not correct");
            }
        }
        if (unionValueBean.getBasis().size() != unionValueBean.getTables().size()) {
            throw new GrammarCheckException("union table size not correct");
        }
    }


    /**
     * Tables named "__current_table__" are not looked up; every other name is checked for
     * availability, and a name listed twice is reported twice.
     */
    private List<MissTableInfo> checkUnionRightTables(List<JoinUnionBeanValueTable> unionTables) {
        List<MissTableInfo> unionMissTableInfos = new ArrayList<>();
        for (JoinUnionBeanValueTable unionTable : unionTables) {
            String rightFineTableId = unionTable.getName();
            if (CompareUtils.isEqual("__current_table__", rightFineTableId)) {
                continue;
            }
            checkRightTable(unionMissTableInfos, rightFineTableId);
        }
        return unionMissTableInfos;
    }

    /**
     * Check a valid part table.
     *
     * @param unionMissTableInfos A bulk of missTableInfos.
     * @param rightFineTableId    Fine table id.
     */
    private void checkRightTable(List<MissTableInfo> unionMissTableInfos, String rightFineTableId) {
        // Only the MISS and RED_MARK statuses add an entry; any other status leaves the list
        // unchanged.
        switch (getTableAvailableStatusByTableId(rightFineTableId)) {
            case MISS:
                unionMissTableInfos.add(MissTableInfo.createMiss(rightFineTableId));
                break;
            case RED_MARK:
                unionMissTableInfos.add(MissTableInfo.createRedMark(rightFineTableId));
                break;
            default:
        }
    }

    /**
     * For each result column index, the left id at that position in basis[0] is checked against
     * the previous step. An id already recorded missing reuses that entry; otherwise an id with no
     * field info gets a normal missing entry. Each other table's id at the same position is then
     * looked up as an origin business field: an unknown id becomes a right missing field, and a
     * known one whose type differs from the left field marks both sides as mismatched, tagged with
     * index 0 and with its own table index.
     */
    private void checkBasis(List<MissFieldInfo> leftBasisMissFields, List<MissFieldInfo> rightBasisMissFields, List<GrammarCheckFieldInfo> currentFields, List<List<String>> basis, List<UnionBeanResult> unionResultItems) {
        String currentTableName = getCurrentTableNameByBasis(basis);
        List<String> leftFieldIds = basis.get(0);
        for (int index = 0; index < unionResultItems.size(); index++) {
            UnionBeanResult resultItem = unionResultItems.get(index);
            // Gathers every non-empty id at this position across all tables; the set becomes the
            // origin id set of the output field.
            Set<String> basisFields = new HashSet<>();
            GrammarCheckFieldInfo leftPreField = null;
            FineBusinessField rightOriginField = null;

            //check left field
            if (index < leftFieldIds.size()) {
                String leftFieldId = leftFieldIds.get(index);
                if (!isEmptyId(leftFieldId)) {
                    basisFields.add(leftFieldId);
                    MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(leftFieldId);
                    if (null != missFieldInPreResult) {
                        leftBasisMissFields.add(missFieldInPreResult);
                    } else {
                        leftPreField = getFieldInfoFromPreResult(leftFieldId);
                        if (null == leftPreField) {
                            leftBasisMissFields.add(MissFieldInfo.createNormal(leftFieldId));
                        }
                    }
                }
            }

            //check other tables field
            for (int tableIndex = 1; tableIndex < basis.size(); tableIndex++) {
                List<String> rightFieldIds = basis.get(tableIndex);
                if (index < rightFieldIds.size()) {
                    String rightFieldId = rightFieldIds.get(index);
                    if (isEmptyId(rightFieldId)) {
                        continue;
                    }
                    basisFields.add(rightFieldId);
                    rightOriginField = getOriginFineBusinessField(rightFieldId);
                    if (null == rightOriginField) {
                        rightBasisMissFields.add(MissFieldInfo.createNormal(rightFieldId));
                    } else if (null != leftPreField && isTypeChange(leftPreField.getFieldType(), rightOriginField.getType())) {
                        leftBasisMissFields.add(MissFieldInfo.createUnionTypeNotMatch(leftPreField.getFieldId(), leftPreField.getFieldName(), leftPreField.getFieldType(), 0));
                        rightBasisMissFields.add(MissFieldInfo.createUnionTypeNotMatch(rightOriginField.getId(), rightOriginField.getName(), rightOriginField.getType(), tableIndex));
                    }
                }
            }

            // With no usable id in basis[0] there is no table name to build ids from, so no output
            // fields are produced at all.
            if (null != currentTableName) {
                // The type comes from the left field when it was found, otherwise from the last
                // right lookup, otherwise 0. For example, a missing left id with right ids that
                // first resolve and then fail yields 0, because rightOriginField is overwritten on
                // every lookup.
                int fieldType = null != leftPreField ? leftPreField.getFieldType() : (null != rightOriginField ? rightOriginField.getType() : 0);
                // The output id combines the current table name with the result column name, so
                // renaming a result column changes the field id.
                GrammarCheckFieldInfo fieldInfo = GrammarCheckFieldInfo.create(resultItem.getName(), ServiceFieldIdUtils.createFineFieldId(currentTableName, resultItem.getName()), fieldType);
                fieldInfo.setOriginFieldIds(basisFields);
                currentFields.add(fieldInfo);
            }
        }
    }

    /**
     * Return the table name of the first valid field id in the first basis list.
     *
     * @param basis Basis of {@link UnionBeanValue}
     * @return Valid table name, or null if there is none.
     */
    private String getCurrentTableNameByBasis(List<List<String>> basis) {
        if (CollectionUtils.isEmpty(basis) || CollectionUtils.isEmpty(basis.get(0))) {
            return null;
        }

        List<String> leftFieldIds = basis.get(0);
        // findAny picks one non-empty left id, and every output field id takes that single id's
        // table name.
        Optional<String> leftFieldId = leftFieldIds.stream().filter(i -> !isEmptyId(i)).findAny();
        return leftFieldId.map(ServiceFieldIdUtils::getFineTableNameFromFineFieldId).orElse(null);
    }

    /**
     * True only when neither side reported a missing or mismatched field.
     */
    private boolean isMarkedNormal(List<MissFieldInfo> leftBasisMissFields, List<MissFieldInfo> rightBasisMissFields) {
        return CollectionUtils.isEmpty(leftBasisMissFields) && CollectionUtils.isEmpty(rightBasisMissFields);
    }


}
