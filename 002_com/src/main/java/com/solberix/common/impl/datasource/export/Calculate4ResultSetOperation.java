/*
 * Computes formula columns over detail rows, then applies only the filters that depend on those
 * formulas. A static helper strips formula projections and formula conditions from a criteria, so
 * the plain query can run without them. operate then takes the resulting rows and records, for
 * each projection, whether it is a formula and its position among formula or plain columns. It
 * builds one CalculateInfo per formula, wraps the data in a CalculateDataModel and keeps the row
 * indexes that pass the formula conditions. The per-call state lives in instance fields and is
 * reset by every operate call, so concurrent calls on one instance would overwrite each other.
 */
package com.solberix.common.impl.datasource.export;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.api.model.DataModel;
import com.solberix.api.procedure.operation.DataModelOperation;
import com.solberix.base.list.IntList;
import com.solberix.common.api.datasource.export.DisAggCalculateProjectionChecker;
import com.solberix.common.impl.datasource.export.calculate.CalculateDataModel;
import com.solberix.common.impl.datasource.export.calculate.CalculateInfo;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.datamodel.ColOffsetDataModel;
import com.solberix.impl.procedure.filter.FilterFactory;
import com.solberix.utils.BaseCriteriaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在获取明细表数据时使用计算的同时，忽略所有的计算指标和计算指标的过滤 传入的数据模型应该是明细表的数据，前端放在calculate中用于计算，忽略计算的filter指标
 */
public class Calculate4ResultSetOperation implements DataModelOperation {

    /**
     * 不需要计算
     */
    private static final int NONE_CALCULATE_TARGET = 0;
    /**
     * 需要计算
     */
    private static final int CALCULATE_TARGET = 1;

    /**
     * Top-level conditions containing a formula, collected during analysis; they later become the
     * only conditions of the filter.
     */
    private ArrayList<Condition> calculateConditions;
    private ArrayList<DisaggregateFormulaProjection> calculateProjections;
    /**
     * One entry per projection position: CALCULATE_TARGET for a formula projection, otherwise
     * NONE_CALCULATE_TARGET.
     */
    private int[] calculateFlag;
    /**
     * For each projection position, its index among formula projections or among plain ones. For
     * example, projections [a, f1, b, f2] give flags [0,1,0,1] and indexes [0,0,1,1].
     */
    private int[] columnIndex;
    private DisAggCalculateProjectionChecker checker = new DisAggCalculateProjectionChecker();

    /**
     * Keeps everything else in the criteria but drops formula projections and any condition that
     * contains a formula anywhere inside it.
     */
    public static BaseCriteria getNoCalculateBaseCriteria(BaseCriteria criteria) {
        List<Projection> noneCalculateProjections = getNoneCalculateProjections(criteria.getProjections());
        List<Condition> noneCalculateConditions = getNoneCalculateConditions(criteria.getConditions());
        return new BaseCriteriaBuilder(criteria)
                .setProjections(noneCalculateProjections)
                .setConditions(noneCalculateConditions)
                .build();
    }

    private static List<Condition> getNoneCalculateConditions(List<Condition> conditions) {
        List<Condition> noneCalculateConditions = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (conditions != null && conditions.size() != 0) {
            for (Condition c : conditions) {
                if (!isCalculateCondition(c)) {
                    noneCalculateConditions.add(c);
                }
            }
            return noneCalculateConditions;
        } else {
            return noneCalculateConditions;
        }
    }

    private static List<Projection> getNoneCalculateProjections(List<Projection> projections) {
        List<Projection> noneCalculateProjections = new ArrayList<>();
        if (projections != null && projections.size() != 0) {
            for (Projection projection : projections) {
                if (!isCalculateProjection(projection)) {
                    noneCalculateProjections.add(projection);
                }
            }
            return noneCalculateProjections;
        } else {
            return noneCalculateProjections;
        }
    }

    private static boolean isCalculateProjection(Projection projection) {
        return projection instanceof DisaggregateFormulaProjection;
    }

    /**
     * A combined condition counts as soon as any nested condition does, checked recursively and
     * stopping at the first match; a single condition counts when the checker flags its
     * projection.
     */
    private static boolean isCalculateCondition(Condition condition) {
        DisAggCalculateProjectionChecker checker = new DisAggCalculateProjectionChecker();
        return condition.accept(new ConditionVisitor<Boolean>() {
            @Override
            public Boolean visit(CombinedCondition combinedCondition) {
                for (Condition c : combinedCondition.getConditions()) {
                    boolean is = c.accept(this);
                    if (is) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public Boolean visit(SingleCondition singleCondition) {
                return singleCondition.accept((SingleConditionVisitor<Boolean>) cond -> checker.isCalculateProjection(cond.getProjection()));
            }
        });
    }

    @Override
    public DataModel operate(BaseCriteria criteria, DataModel data) {
        // 分析
        initCalculateInfoFromCriteria(criteria);
        // Analysis must run first, because the data model and the filter read the fields it fills.
        CalculateDataModel calculateDataModel = getCalculateDataModel(data, criteria);
        return handleFilter(criteria, calculateDataModel);
    }

    /**
     * 根据CriteriaBuilder生成相关的CalculateDataModel信息
     */
    private void initCalculateInfoFromCriteria(BaseCriteria criteria) {
        List<Projection> projections = criteria.getProjections();
        int size = projections.size();
        init(size);
        // Separate counters, so formula and plain columns are each numbered from zero.
        int calStart = 0;
        int nonCalStart = 0;
        for (int i = 0; i < size; i++) {
            Projection projection = projections.get(i);
            // 只有这里才有计算
            if (projection instanceof DisaggregateFormulaProjection) {
                calculateProjections.add((DisaggregateFormulaProjection) projection);
                // 标示这里是需要计算的指标
                calculateFlag[i] = CALCULATE_TARGET;
                // 标记计算指标
                columnIndex[i] = calStart++;
            } else {
                // 不需要计算
                calculateFlag[i] = NONE_CALCULATE_TARGET;
                columnIndex[i] = nonCalStart++;
            }
        }
        // A whole top-level condition moves to the post-calculation filter when any part of it is
        // a formula, including its plain parts.
        List<Condition> conditions = criteria.getConditions();
        if (conditions != null && conditions.size() > 0) {
            for (Condition c : conditions) {
                if (isCalculateCondition(c)) {
                    calculateConditions.add(c);
                }
            }
        }
    }

    /**
     * Fresh arrays and lists on each call, so results from an earlier criteria cannot leak into
     * this one.
     */
    private void init(int length) {
        calculateFlag = new int[length];
        columnIndex = new int[length];
        calculateProjections = new ArrayList<>();
        calculateConditions = new ArrayList<>();
    }

    private CalculateDataModel getCalculateDataModel(DataModel dataModel, BaseCriteria criteria) {
        // Entry i describes the i-th formula projection, matching the formula indexes stored in
        // columnIndex.
        CalculateInfo[] infoArray = getCalculateInfoArray(calculateProjections, criteria);
        DataModel delegate = dataModel;
        CalculateInfo[] calculateInfos = infoArray;
        int[] columnIndexes = columnIndex;
        int[] calculateFlags = calculateFlag;
        return new CalculateDataModel(delegate, calculateInfos, columnIndexes, calculateFlags);
    }

    private CalculateInfo[] getCalculateInfoArray(List<DisaggregateFormulaProjection> calList, BaseCriteria criteria) {
        CalculateInfo[] infoArray = new CalculateInfo[calList.size()];
        for (int i = 0; i < calList.size(); i++) {
            infoArray[i] = getCalculateInfo(calList.get(i), criteria);
        }
        return infoArray;
    }

    /**
     * Sorts each formula parameter into one of three maps: constants by their value, nested
     * formulas by a recursively built CalculateInfo, and any other projection by its column index
     * in the criteria.
     */
    private CalculateInfo getCalculateInfo(DisaggregateFormulaProjection calculateProjection, BaseCriteria criteria) {
        Map<String, Integer> params = new HashMap<String, Integer>();
        Map<String, Object> constantPara = new HashMap<String, Object>();
        Map<String, CalculateInfo> calParas = new HashMap<String, CalculateInfo>();
        for (String key : calculateProjection.getParas().keySet()) {
            DisaggregateProjection p = calculateProjection.getParas().get(key);
            if (isConstant(p)) {
                constantPara.put(key, ((ConstantProjection) p).getValue());
                continue;
            }
            if (checker.isCalculateProjection(p)) {
                // Nested formulas are resolved recursively, so the depth follows how deeply the
                // formulas are nested.
                calParas.put(key, getCalculateInfo(checker.getCalculateProjection(p), criteria));
                continue;
            }

            // The index is taken within the criteria passed to operate, not within the stripped
            // criteria.
            int index = BaseCriteriaUtils.index(p, criteria);
            params.put(key, index);
        }
        return new CalculateInfo(calculateProjection.getFormula(), calculateProjection.getType(), params, constantPara, calParas);
    }

    private boolean isConstant(Projection p) {
        return p instanceof ConstantProjection;
    }

    private DataModel handleFilter(BaseCriteria criteria, CalculateDataModel calculateDataModel) {
        // With no formula conditions the computed model is returned unfiltered.
        if (calculateConditions == null || calculateConditions.isEmpty()) {
            return calculateDataModel;
        } else {
            IntList filterIndex = getFilterIndex(criteria, calculateDataModel);
            return ColOffsetDataModel.create(calculateDataModel, filterIndex.toArray());
        }
    }

    private IntList getFilterIndex(BaseCriteria criteria, CalculateDataModel calculateDataModel) {
        // Copies the criteria with its conditions replaced by the formula conditions only, so no
        // other condition is evaluated here.
        BaseCriteria onlyCalculateConditionsCriteria = new BaseCriteriaBuilder(criteria).setConditions(calculateConditions).build();
        // The conditions are evaluated against the computed model, so formula conditions compare
        // the calculated values.
        return FilterFactory.getFilterIndexOfDataModel(FilterFactory.parseConditionsOfCriteria(onlyCalculateConditionsCriteria), calculateDataModel);
    }
}
