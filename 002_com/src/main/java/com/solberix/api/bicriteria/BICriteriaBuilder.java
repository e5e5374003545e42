/*
 * Collects the parts of a dashboard query through setters that each store the given reference and
 * return this, so calls can be chained in any order. build passes the eleven fields, in
 * constructor order, to BICriteriaImpl. A setter does no copy or check, and any field left unset
 * reaches the implementation as null. build can be called again after more setters; each call
 * makes a new criteria from the current field values.
 */
package com.solberix.api.bicriteria;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.page.PageInfo;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.impl.bicriteria.BICriteriaImpl;

import java.util.List;

/**
 * Builds a dashboard query; every part left unset is empty (lists) or null.
 */
public class BICriteriaBuilder {
    private BaseCriteria baseCriteria;
    /**
     * Dimensions of a plain table; xDimensions and yDimensions are the two axes of a cross table.
     */
    private List<BIDimension> dimensions;
    private List<BIDimension> xDimensions;
    private List<BIDimension> yDimensions;
    private List<BITarget> targets;
    private List<BICondition> conditions;
    private List<BIOrder> orders;
    /**
     * Paging and expansion are kept per axis, x and y, so a cross table can page and expand its
     * two axes separately.
     */
    private PageInfo xPageInfo;
    private PageInfo yPageInfo;
    private Expander xExpander;
    private Expander yExpander;

    public BICriteriaBuilder setBaseCriteria(BaseCriteria baseCriteria) {
        this.baseCriteria = baseCriteria;
        return this;
    }

    public BICriteriaBuilder setBIDimensions(List<BIDimension> dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    public BICriteriaBuilder setBIXDimensions(List<BIDimension> xDimensions) {
        this.xDimensions = xDimensions;
        return this;
    }

    public BICriteriaBuilder setBIYDimensions(List<BIDimension> yDimensions) {
        this.yDimensions = yDimensions;
        return this;
    }

    public BICriteriaBuilder setBITargets(List<BITarget> targets) {
        this.targets = targets;
        return this;
    }

    public BICriteriaBuilder setBIConditions(List<BICondition> conditions) {
        this.conditions = conditions;
        return this;
    }

    public BICriteriaBuilder setBIOrders(List<BIOrder> orders) {
        this.orders = orders;
        return this;
    }

    public BICriteriaBuilder setXPageInfo(PageInfo xPageInfo) {
        this.xPageInfo = xPageInfo;
        return this;
    }

    public BICriteriaBuilder setYPageInfo(PageInfo yPageInfo) {
        this.yPageInfo = yPageInfo;
        return this;
    }

    public BICriteriaBuilder setXExpander(Expander xExpander) {
        this.xExpander = xExpander;
        return this;
    }

    public BICriteriaBuilder setYExpander(Expander yExpander) {
        this.yExpander = yExpander;
        return this;
    }

    /**
     * The builder passes its own list references, not copies, so a list changed after build is the
     * same object that was handed over.
     */
    public BICriteria build() {
        return new BICriteriaImpl(baseCriteria, dimensions, xDimensions, yDimensions, targets, conditions, orders,
                xPageInfo, yPageInfo, xExpander, yExpander);
    }
}
