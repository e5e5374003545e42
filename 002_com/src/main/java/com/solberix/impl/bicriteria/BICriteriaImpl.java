/*
 * Holds every part of one dashboard query: the base criteria, the full dimension list plus
 * separate x and y dimension lists, targets, conditions, orders, and a page info and expander for
 * each axis. The constructor passes each of the six lists through ImmutableUtils.immutable and
 * keeps the other five parts as the references given. The getters return the stored values with no
 * further work. equals and hashCode cover all eleven fields, so two criteria count as the same
 * only when every part matches.
 */
package com.solberix.impl.bicriteria;

import com.solberix.api.bicriteria.BICriteria;
import com.solberix.api.bicriteria.Expander;
import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.page.PageInfo;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * Value object of a dashboard query; the lists cannot be changed once built.
 */
public class BICriteriaImpl implements BICriteria {
    private final BaseCriteria baseCriteria;
    private final List<BIDimension> dimensions;
    /**
     * Per-axis dimension lists, held apart from dimensions and paired with their own PageInfo and
     * Expander below.
     */
    private final List<BIDimension> xDimensions;
    private final List<BIDimension> yDimensions;
    private final List<BITarget> targets;
    private final List<BICondition> conditions;
    private final List<BIOrder> orders;
    private final PageInfo xPageInfo;
    private final PageInfo yPageInfo;
    private final Expander xExpander;
    private final Expander yExpander;

    public BICriteriaImpl(BaseCriteria baseCriteria, List<BIDimension> dimensions, List<BIDimension> xDimensions,
                          List<BIDimension> yDimensions, List<BITarget> targets, List<BICondition> conditions,
                          List<BIOrder> orders, PageInfo xPageInfo, PageInfo yPageInfo,
                          Expander xExpander, Expander yExpander) {
        this.baseCriteria = baseCriteria;
        // Only the six lists go through ImmutableUtils.immutable, and whatever it returns is what
        // the list getters hand back.
        this.dimensions = ImmutableUtils.immutable(dimensions);
        this.xDimensions = ImmutableUtils.immutable(xDimensions);
        this.yDimensions = ImmutableUtils.immutable(yDimensions);
        this.targets = ImmutableUtils.immutable(targets);
        this.conditions = ImmutableUtils.immutable(conditions);
        this.orders = ImmutableUtils.immutable(orders);
        // Page infos and expanders are stored as the very objects passed in, so a change made to
        // them elsewhere shows through the getters and equals.
        this.xPageInfo = xPageInfo;
        this.yPageInfo = yPageInfo;
        this.xExpander = xExpander;
        this.yExpander = yExpander;
    }

    @Override
    public BaseCriteria getBaseCriteria() {
        return baseCriteria;
    }

    @Override
    public List<BIDimension> getBIDimensions() {
        return dimensions;
    }

    @Override
    public List<BIDimension> getBIXDimensions() {
        return xDimensions;
    }

    @Override
    public List<BIDimension> getBIYDimensions() {
        return yDimensions;
    }

    @Override
    public List<BITarget> getBITargets() {
        return targets;
    }

    @Override
    public List<BICondition> getBIConditions() {
        return conditions;
    }

    @Override
    public List<BIOrder> getBIOrders() {
        return orders;
    }

    @Override
    public PageInfo getXPageInfo() {
        return xPageInfo;
    }

    @Override
    public PageInfo getYPageInfo() {
        return yPageInfo;
    }

    @Override
    public Expander getXExpander() {
        return xExpander;
    }

    @Override
    public Expander getYExpander() {
        return yExpander;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test returns false for null and for unrelated classes, but a subclass
        // instance still gets compared field by field.
        if (!(o instanceof BICriteriaImpl)) {
            return false;
        }
        BICriteriaImpl that = (BICriteriaImpl) o;
        // Each part is matched with its counterpart, x against x and y against y, so criteria with
        // their x and y dimension lists swapped are unequal unless those two lists are equal.
        return AssistUtils.equals(baseCriteria, that.baseCriteria)
                && AssistUtils.equals(dimensions, that.dimensions)
                && AssistUtils.equals(xDimensions, that.xDimensions)
                && AssistUtils.equals(yDimensions, that.yDimensions)
                && AssistUtils.equals(targets, that.targets)
                && AssistUtils.equals(conditions, that.conditions)
                && AssistUtils.equals(orders, that.orders)
                && AssistUtils.equals(xPageInfo, that.xPageInfo)
                && AssistUtils.equals(yPageInfo, that.yPageInfo)
                && AssistUtils.equals(xExpander, that.xExpander)
                && AssistUtils.equals(yExpander, that.yExpander);
    }

    @Override
    public int hashCode() {
        // Takes the same eleven fields that equals compares, in the same order; a field dropped
        // from one of the two methods has to be dropped from the other.
        return AssistUtils.hashCode(baseCriteria, dimensions, xDimensions, yDimensions, targets, conditions, orders,
                xPageInfo, yPageInfo, xExpander, yExpander);
    }
}
