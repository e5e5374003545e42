/*
 * Describes one field used in a formula: an int type code plus flags for aggregation, detail
 * filtering and constant status. The class offers a factory, a field-by-field clone and value
 * equality over all four fields, with hashCode built from the same four values.
 */
package com.solberix.common.api.vo.formula;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class FormulaFieldVO implements VO {

    private int type;
    private boolean aggregate;
    private boolean hasDetailFilter;
    private boolean isConstants;

    /**
     * Only three values are set here, so isConstants keeps its default false; callers that need a
     * constant field must call setConstants afterwards.
     */
    public static FormulaFieldVO create(int type, boolean aggregate, boolean hasDetailFilter) {
        FormulaFieldVO bean = new FormulaFieldVO();
        bean.setAggregate(aggregate);
        bean.setType(type);
        bean.setHasDetailFilter(hasDetailFilter);
        return bean;
    }

    @Override
    public FormulaFieldVO clone() {
        FormulaFieldVO clone = new FormulaFieldVO();
        clone.setAggregate(aggregate);
        clone.setType(type);
        clone.setHasDetailFilter(hasDetailFilter);
        clone.setConstants(isConstants);
        return clone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    public boolean isHasDetailFilter() {
        return hasDetailFilter;
    }

    public void setHasDetailFilter(boolean hasDetailFilter) {
        this.hasDetailFilter = hasDetailFilter;
    }

    public boolean isConstants() {
        return isConstants;
    }

    public void setConstants(boolean constants) {
        isConstants = constants;
    }

    /**
     * Every field is compared, so two fields that differ only in isConstants are unequal even
     * though create never sets that flag.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FormulaFieldVO
                && AssistUtils.equals(this.type, ((FormulaFieldVO) obj).type)
                && AssistUtils.equals(this.aggregate, ((FormulaFieldVO) obj).aggregate)
                && AssistUtils.equals(this.hasDetailFilter, ((FormulaFieldVO) obj).hasDetailFilter)
                && AssistUtils.equals(this.isConstants, ((FormulaFieldVO) obj).isConstants);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(type, aggregate, hasDetailFilter, isConstants);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
