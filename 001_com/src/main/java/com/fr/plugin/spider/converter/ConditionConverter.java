/*
 * Turns report conditions, either a nested ListCondition/CommonCondition tree or a flat
 * TableDataCondition list, into criterion-API conditions on fields of one entity. For each leaf it
 * substitutes a parameter value or evaluates a formula with the Calculator, resolves the field as
 * alias plus origin column name, normalises quoted lists, and lets OperatorFactory pick the
 * comparison. Leaves are folded left into one AND/OR chain. The field filterAttr is reset for each
 * leaf and read right after evaluation, so those steps must stay in that order within one leaf.
 */
package com.fr.plugin.spider.converter;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.projection.Projection;
import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.data.OperatorFactory;
import com.fr.plugin.spider.util.CompareValueType;
import com.fr.script.Calculator;
import com.fr.stable.Primitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionConverter {

    /**
     * 点号
     */
    private static final String DOT = ".";
    /**
     * 单引号
     */
    private static final String SINGLE_QUOTES = "','";
    /**
     * 无引号
     */
    private static final String WITHOUT_SINGLE_QUOTES = ",";

    private Calculator calculator;
    private Parameter[] ps;
    private Entity entity;
    private String entityAlias;
    private Primitive filterAttr;
    /**
     * 字段名-原始字段名映射
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * ConditionConverter
     * @param calculator        计算器
     * @param ps                参数
     * @param entity            实体
     * @param originColumnNames 提供字段名和原始字段名的条件
     * @param entityAlias       实体别名
     */
    public ConditionConverter(Calculator calculator, Parameter[] ps, Entity entity,
                              List<TableDataCondition> originColumnNames, String entityAlias) {
        this.calculator = calculator;
        this.ps = ps;
        this.entity = entity;
        this.entityAlias = entityAlias;
        // A later entry with the same column name overwrites an earlier one; names never listed
        // here map to null in toBIConditionHelper.
        for (TableDataCondition dataCondition : originColumnNames) {
            map.put(dataCondition.getColumnName(), dataCondition.getOriginColumnName());
        }
    }

    /**
     * Recursively converts a condition tree; the join argument is only passed on to leaf
     * conversion.
     */
    public Condition toBICondition(com.fr.general.data.Condition condition, int join) {
        if (condition instanceof ListCondition) {
            ListCondition listCondition = (ListCondition) condition;
            final int count = listCondition.getJoinConditionCount();
            // A one-child list is unwrapped and its child takes over the list's place, with the
            // child's own join.
            if (count == 1) {
                JoinCondition joinCondition = listCondition.getJoinCondition(0);
                return toBICondition(joinCondition.getCondition(), joinCondition.getJoin());
            }
            JoinCondition jc1 = listCondition.getJoinCondition(0);
            Condition biCon1 = toBICondition(jc1.getCondition(), jc1.getJoin());
            // Folds left with each child's join: 0 means AND, anything else OR. With joins x, 0, 1
            // on A, B, C the result is or(and(A, B), C); the first child's join does not affect
            // the chain.
            for (int i = 1; i < count; i++) {
                JoinCondition jc2 = listCondition.getJoinCondition(i);
                Condition biCon2 = toBICondition(jc2.getCondition(), jc2.getJoin());
                if (jc2.getJoin() == 0) {
                    biCon1 = BaseRestrictions.and(biCon1, biCon2);
                } else {
                    biCon1 = BaseRestrictions.or(biCon1, biCon2);
                }
            }
            return biCon1;
        } else if (condition instanceof CommonCondition) {
            return toBIConditionHelper((CommonCondition) condition, join);
        } else {
            // Only list and common conditions are supported; any other type ends conversion with
            // an exception.
            throw new UnsupportedOperationException("not support condition");
        }
    }

    /**
     * 将条件转成BICondition的条件
     * 这个其实是将FR条件转成BI里面的条件，条件上是一致的。
     *
     * @param dataConditionList 上面获取到的条件
     * @param ps                参数
     * @param cal               计算器
     * @param conditions        存放转换结果
     */
    public void evalCondition(List<TableDataCondition> dataConditionList, Parameter[] ps, Calculator cal, List<Condition> conditions) {
        int size = dataConditionList.size();
        // An empty list adds nothing. One item adds one condition. More items are folded left into
        // a single condition with the same rule as toBICondition (join type 0 means AND, else OR),
        // so conditions gains exactly one entry.
        if (size == 1) {
            // 单个条件
            conditions.add(getCondition(dataConditionList.get(0), ps, cal));
        } else if (size > 1) {
            Condition biCon1 = getCondition(dataConditionList.get(0), ps, cal);
            for (int i = 1; i < size; i++) {
                TableDataCondition dataCondition = dataConditionList.get(i);
                Condition biCon2 = getCondition(dataCondition, ps, cal);
                if (dataCondition.getJoinType() == 0) {
                    biCon1 = BaseRestrictions.and(biCon1, biCon2);
                } else {
                    biCon1 = BaseRestrictions.or(biCon1, biCon2);
                }
            }
            conditions.add(biCon1);
        }
    }

    /**
     * Same leaf steps as toBIConditionHelper, but with the parameters and calculator passed in
     * rather than those held by the instance.
     */
    private Condition getCondition(TableDataCondition dataCondition, Parameter[] ps, Calculator cal) {
        evalParameterAndFormula(dataCondition, ps, cal);
        Field field = getEntityField(dataCondition.getOriginColumnName());
        Projection projection = BaseProjections.field(field.getName(), field.getType());
        checkValue(dataCondition);
        // When the formula produced NOFILTER, the comparison is replaced by
        // BaseRestrictions.isTrue on the same field projection.
        return isNoFilter() ? BaseRestrictions.isTrue(projection) : OperatorFactory.createConditionOperator(dataCondition, projection);
    }

    /**
     * 将FR条件转成BI的条件
     *
     * @param comCond    单个条件
     * @param joinType   AND OR沟通的类型
     */
    private Condition toBIConditionHelper(CommonCondition comCond, int joinType) {
        String colName = comCond.getColumnName();
        // Maps the display column name to the entity column name given at construction.
        String originCol = map.get(colName);
        Compare frComparator = comCond.getCompare();
        int comparatorType = frComparator.getOp();
        // The value type and the string form both come from the compare value, and the numeric
        // type is stored so evalParameterAndFormula can read it back.
        CompareValueType cmpValueType = CompareValueType.parse(frComparator.getValue());
        String cmpValue = cmpValueType.parseString(frComparator.getValue());
        TableDataCondition dataCondition = new TableDataCondition(colName, originCol, joinType, cmpValue, comparatorType, 0, cmpValueType.toInt());

        // Uses the instance parameters and calculator set in the constructor.
        evalParameterAndFormula(dataCondition, ps, calculator);
        Field field = getEntityField(dataCondition.getOriginColumnName());
        Projection projection = BaseProjections.field(field.getName(), field.getType());
        checkValue(dataCondition);
        return isNoFilter() ? BaseRestrictions.isTrue(projection) : OperatorFactory.createConditionOperator(dataCondition, projection);
    }


    private void evalParameterAndFormula(TableDataCondition dataCondition, Parameter[] ps, Calculator cal) {
        // Reset so a NOFILTER from the previous leaf cannot carry over to this one.
        filterAttr = Primitive.NULL;
        CompareValueType cmpValueType = CompareValueType.fromInt(dataCondition.getValueType());
        if (CompareValueType.PARAMETER.equals(cmpValueType)) {
            // The first parameter whose name matches supplies the value; if none matches, the
            // value stays as it was.
            for (Parameter p : ps) {
                if (p.getName().equals(dataCondition.getParameterName())) {
                    dataCondition.setValue(p.valueToString());
                    break;
                }
            }
        }

        // For a formula, the text held as the parameter name is evaluated and its string form
        // becomes the value.
        if (CompareValueType.FORMULA.equals(cmpValueType)) {
            try {
                Formula formula = new Formula(dataCondition.getParameterName());
                Object result = cal.eval(formula);
                // Identity comparison against the NOFILTER marker; only this result makes
                // isNoFilter true.
                if (result == Primitive.NOFILTER) {
                    filterAttr = (Primitive) result;
                }
                dataCondition.setValue(GeneralUtils.objectToString(result));
            } catch (Exception e) {
                // On failure the error is logged, the value stays as it was and filterAttr stays
                // NULL, so a normal comparison is still built.
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }

    private Field getEntityField(String fieldName) {
        // With alias t and field price the lookup name is t.price.
        return entity.getField(entityAlias + DOT + fieldName);
    }

    /**
     * bi的in条件是以逗号为分割符，需要处理当前情况，把’，‘转换为‘,’
     *
     * @param dataCondition 条件
     */
    private void checkValue(TableDataCondition dataCondition) {
        // The pattern contains no regex metacharacters, so it matches literally: a','b','c becomes
        // a,b,c, which the IN and NOT_IN constants of Compare then split on commas.
        String value = dataCondition.getValue().replaceAll(SINGLE_QUOTES, WITHOUT_SINGLE_QUOTES);
        dataCondition.setValue(value);
    }

    private boolean isNoFilter() {
        return filterAttr == Primitive.NOFILTER;
    }
}
