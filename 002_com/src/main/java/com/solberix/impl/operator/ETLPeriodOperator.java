/*
 * Describes a period ETL step: the projections to compute, the names of the columns they depend
 * on, a summary compute mode and a period time level. All five values come from the constructor,
 * and the getters return them as stored. The two lists are not copied, so changes a caller makes
 * to the passed lists show through this operator and through equals and hashCode. Equality needs
 * all five fields to match, so two operators that differ only in time level or compute mode are
 * distinct.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.impl.operator.group.PeriodTimeLevel;
import com.solberix.impl.operator.group.SummaryComputeMode;
import com.fr.stable.AssistUtils;

import java.util.List;

public class ETLPeriodOperator implements ETLOperator {
    private String name;
    private List<Projection> projectionList;
    /**
     * Holds column names as plain strings rather than Field objects, unlike the data-model
     * operator.
     */
    private List<String> dependColumnList;
    private SummaryComputeMode summaryComputeMode;
    private PeriodTimeLevel periodTimeLevel;

    public ETLPeriodOperator(String name, List<Projection> projectionList, List<String> dependColumnList, SummaryComputeMode summaryComputeMode, PeriodTimeLevel periodTimeLevel) {
        this.name = name;
        this.projectionList = projectionList;
        this.dependColumnList = dependColumnList;
        this.summaryComputeMode = summaryComputeMode;
        this.periodTimeLevel = periodTimeLevel;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.PERIOD;
    }

    public List<Projection> getProjectionList() {
        return projectionList;
    }

    public List<String> getDependColumnList() {
        return dependColumnList;
    }

    public SummaryComputeMode getSummaryComputeMode() {
        return summaryComputeMode;
    }

    public PeriodTimeLevel getPeriodTimeLevel() {
        return periodTimeLevel;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLPeriodOperator
                && AssistUtils.equals(name, ((ETLPeriodOperator) o).name)
                && AssistUtils.equals(projectionList, ((ETLPeriodOperator) o).projectionList)
                && AssistUtils.equals(dependColumnList, ((ETLPeriodOperator) o).dependColumnList)
                && AssistUtils.equals(summaryComputeMode, ((ETLPeriodOperator) o).summaryComputeMode)
                && AssistUtils.equals(periodTimeLevel, ((ETLPeriodOperator) o).periodTimeLevel);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, projectionList, dependColumnList, summaryComputeMode, periodTimeLevel);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

}
