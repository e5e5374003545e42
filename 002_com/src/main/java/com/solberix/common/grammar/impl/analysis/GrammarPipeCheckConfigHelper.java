/*
 * Static helpers for the config service. One builds the formula validation request by giving every
 * field id the formula references a converted type. The other filters the relations between two
 * tables down to those whose field lists match the given fields, in the direction the relation
 * type allows.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFieldVO;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.exception.common.FineFormulateResolvingException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

public class GrammarPipeCheckConfigHelper {
    public static FormulaExpressionVO constructFormulaCheckMap(String formulaStr, List<String> formulaFieldIds, Function<String, Integer> fieldInfo) throws FineFormulateResolvingException {
        FormulaExpressionVO expressionBean = new FormulaExpressionVO();
        // The LinkedHashMap keeps fields in the order of the ids; a repeated id overwrites its
        // value but keeps its first position.
        LinkedHashMap<String, FormulaFieldVO> fieldsMap = new LinkedHashMap<>();
        // An empty id list leaves the map empty, and the formula is still set and returned.
        if (CollectionUtils.isNotEmpty(formulaFieldIds)) {
            for (String fieldId : formulaFieldIds) {
                // The caller's function supplies the type; a null answer is the only case that
                // stops construction.
                Integer fieldType = fieldInfo.apply(fieldId);
                if (fieldType == null) {
                    throw new FineFormulateResolvingException("field type not found: {}", fieldId);
                }
                // Types 1, 2 and 3 become 16, 32 and 48, and any other value passes through
                // unchanged. For example, a field of type 2 is sent as 32, while a field already
                // of type 32 stays 32.
                int convertType = convertAddNewColumnTypeToColumnType(fieldType);
                FormulaFieldVO fieldBean = new FormulaFieldVO();
                // Every referenced field is marked as not aggregated, whatever its type.
                fieldBean.setAggregate(false);
                fieldBean.setType(convertType);
                fieldsMap.put(fieldId, fieldBean);
            }
        }

        expressionBean.setFormula(formulaStr);
        expressionBean.setFieldsMap(fieldsMap);
        return expressionBean;
    }

    private static int convertAddNewColumnTypeToColumnType(int addNewColumnType) {
        switch (addNewColumnType) {
            case 1:
                return 16;
            case 2:
                return 32;
            case 3:
                return 48;
            default:
                return addNewColumnType;
        }
    }

    public static List<FineBusinessRelation> getTableRelation(List<FineBusinessField> primaryFields, List<FineBusinessField> foreignFields, List<FineBusinessRelation> relations) {
        List<FineBusinessRelation> relationResult = new ArrayList<>();
        for (FineBusinessRelation relation : relations) {
            // Relations are kept in their input order, and every match is kept, so the caller can
            // see when more than one relation fits.
            if (checkIsFieldBelong(relation, primaryFields, foreignFields)) {
                relationResult.add(relation);
            }
        }
        return relationResult;
    }

    private static boolean checkIsFieldBelong(FineBusinessRelation relation, List<FineBusinessField> primaryFields, List<FineBusinessField> foreignFields) {
        // Type 1 matches in either direction. Type 2 matches only with the primary fields on the
        // relation's this side. Type 3 matches only the reverse way. Any other type never matches.
        switch (relation.getRelationType()) {
            case 1:
                return isRelationMatch(relation, primaryFields, foreignFields) || isRelationMatch(relation, foreignFields, primaryFields);
            case 2:
                return isRelationMatch(relation, primaryFields, foreignFields);
            case 3:
                return isRelationMatch(relation, foreignFields, primaryFields);
            default:
                return false;
        }
    }

    private static boolean isRelationMatch(FineBusinessRelation relation, List<FineBusinessField> oneFields, List<FineBusinessField> manyFields) {
        List<FineBusinessField> primaryBusinessField = relation.getThisFields();
        List<FineBusinessField> foreignBusinessField = relation.getThatFields();
        // Each side must contain all the given fields, and the sizes are compared crosswise:
        // thatFields against oneFields and thisFields against manyFields. For example, this=[a,c],
        // that=[b], one=[a], many=[b] fails, because this has size 2 and many has size 1.
        return primaryBusinessField.containsAll(oneFields) && foreignBusinessField.containsAll(manyFields) && CompareUtils.isEqual(foreignBusinessField.size(), oneFields.size())
                && CompareUtils.isEqual(primaryBusinessField.size(), manyFields.size());
    }

}
