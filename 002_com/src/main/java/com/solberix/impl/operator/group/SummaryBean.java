/*
 * Pairs an aggregate projection with an optional period comparison mode. Five factories fix the
 * state: the two YOY ones also take a PeriodTimeLevel, the two MOM ones leave it null, and
 * createSimple leaves both mode and level null with needSummaryCompute false. getSummaryType then
 * picks the result type: Double for the two rate modes, otherwise the projection's own type.
 */
package com.solberix.impl.operator.group;

import com.solberix.api.criterion.projection.aggregate.AggregateFunctionProjection;
import com.solberix.constant.Type;

public class SummaryBean {
    private AggregateFunctionProjection aggregateFunctionProjection;
    private SummaryComputeMode summaryComputeMode;
    /**
     * Set only by the two YOY factories.
     */
    private PeriodTimeLevel periodTimeLevel;
    /**
     * True for every factory except createSimple, so when it is false both mode and level are
     * null.
     */
    private boolean needSummaryCompute;

    private SummaryBean(AggregateFunctionProjection aggregateFunctionProjection,
                        SummaryComputeMode summaryComputeMode,
                        PeriodTimeLevel periodTimeLevel,
                        boolean needSummaryCompute) {
        this.aggregateFunctionProjection = aggregateFunctionProjection;
        this.summaryComputeMode = summaryComputeMode;
        this.periodTimeLevel = periodTimeLevel;
        this.needSummaryCompute = needSummaryCompute;
    }

    public AggregateFunctionProjection getAggregateFunctionProjection() {
        return aggregateFunctionProjection;
    }

    public SummaryComputeMode getSummaryComputeMode() {
        return summaryComputeMode;
    }

    public PeriodTimeLevel getPeriodTimeLevel() {
        return periodTimeLevel;
    }

    public boolean isNeedSummaryCompute() {
        return needSummaryCompute;
    }

    public Type getSummaryType() {
        // Example: createWithMomRate on any projection yields Double, while createWithYoyValue
        // yields the projection's type unchanged.
        if (needSummaryCompute && isCalculateRate()) {
            return Type.Double;
        }
        // A bean built with a null projection throws NullPointerException here, since no factory
        // rejects one.
        return getAggregateFunctionProjection().getType();
    }

    private boolean isCalculateRate(){
        // Compares enums by identity, so a null mode simply gives false.
        return summaryComputeMode == SummaryComputeMode.YOY_RATE || summaryComputeMode == SummaryComputeMode.MOM_RATE;
    }

    public static SummaryBean createWithYoyValue(AggregateFunctionProjection aggregateFunctionProjection, PeriodTimeLevel periodTimeLevel) {
        return new SummaryBean(aggregateFunctionProjection, SummaryComputeMode.YOY_VALUE, periodTimeLevel, true);
    }

    public static SummaryBean createWithYoyRate(AggregateFunctionProjection aggregateFunctionProjection, PeriodTimeLevel periodTimeLevel) {
        return new SummaryBean(aggregateFunctionProjection, SummaryComputeMode.YOY_RATE, periodTimeLevel, true);
    }

    public static SummaryBean createWithMomValue(AggregateFunctionProjection aggregateFunctionProjection) {
        // MOM modes take no time level, so getPeriodTimeLevel returns null for them.
        return new SummaryBean(aggregateFunctionProjection, SummaryComputeMode.MOM_VALUE, null, true);
    }

    public static SummaryBean createWithMomRate(AggregateFunctionProjection aggregateFunctionProjection) {
        return new SummaryBean(aggregateFunctionProjection, SummaryComputeMode.MOM_RATE, null, true);
    }

    public static SummaryBean createSimple(AggregateFunctionProjection aggregateFunctionProjection) {
        return new SummaryBean(aggregateFunctionProjection, null, null, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SummaryBean that = (SummaryBean) o;

        if (needSummaryCompute != that.needSummaryCompute) return false;
        if (aggregateFunctionProjection != null ? !aggregateFunctionProjection.equals(that.aggregateFunctionProjection) : that.aggregateFunctionProjection != null)
            return false;
        // Both enums are compared by identity, so two null modes or two null levels count as
        // equal.
        if (summaryComputeMode != that.summaryComputeMode) return false;
        return periodTimeLevel == that.periodTimeLevel;

    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold over the four values that equals compares, with nulls
        // counting as 0.
        int result = aggregateFunctionProjection != null ? aggregateFunctionProjection.hashCode() : 0;
        result = 31 * result + (summaryComputeMode != null ? summaryComputeMode.hashCode() : 0);
        result = 31 * result + (periodTimeLevel != null ? periodTimeLevel.hashCode() : 0);
        result = 31 * result + (needSummaryCompute ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Every value is printed bare through its own toString, with no quotes.
        sb.append("\"aggregateFunctionProjection\":").append(aggregateFunctionProjection);
        sb.append(",\"summaryComputeMode\":").append(summaryComputeMode);
        sb.append(",\"periodTimeLevel\":").append(periodTimeLevel);
        sb.append(",\"needSummaryCompute\":").append(needSummaryCompute);
        sb.append('}');
        return sb.toString();
    }
}
