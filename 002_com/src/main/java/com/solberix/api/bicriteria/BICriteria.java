package com.solberix.api.bicriteria;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.page.PageInfo;
import com.solberix.api.criterion.BaseCriteria;

import java.io.Serializable;
import java.util.List;

/**
 * A dashboard query: dimensions (rows, and for cross tables x and y), targets, conditions and
 * orders on them, paging and expansion, over the rows that a base criteria selects.
 */
public interface BICriteria extends Serializable {
    BaseCriteria getBaseCriteria();

    /**
     * Row dimensions; cross tables use the x and y dimensions instead.
     */
    List<BIDimension> getBIDimensions();

    List<BIDimension> getBIXDimensions();

    List<BIDimension> getBIYDimensions();

    List<BITarget> getBITargets();

    List<BICondition> getBIConditions();

    List<BIOrder> getBIOrders();

    /**
     * Each axis pages and expands on its own, so x and y have separate page info and expanders.
     */
    PageInfo getXPageInfo();

    PageInfo getYPageInfo();

    Expander getXExpander();

    Expander getYExpander();
}
