/*
 * Declares one visit overload for each of the five order classes, so BIOrder.accept can return a T
 * from the matching handler. Every implementation must handle all five classes, including
 * BITargetOrder, the only one from the api package.
 */
package com.solberix.api.bicriteria.biorders;

import com.solberix.impl.bicriteria.biorders.BIDimensionCustomOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionGistOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionTargetOrder;

/**
 * One method per kind of sort.
 */
public interface BIOrderVisitor<T> {
    T visit(BIDimensionGistOrder order);

    T visit(BIDimensionOrder order);

    T visit(BITargetOrder order);

    T visit(BIDimensionTargetOrder order);

    T visit(BIDimensionCustomOrder order);
}
