/*
 * Combines child filters for one row, either as AND or as OR. A null or empty child list matches
 * every row.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public class CombineRandomFilter implements RandomFilter{

    private List<RandomFilter> filters;
    private boolean isOr;


    @Override
    public boolean match(DataModel dataModel, int row) {
        // Example: a NOT BETWEEN or a criteria with no conditions is never empty, but a combined
        // condition with no children would match all rows here.
        if (CollectionUtils.isEmpty(filters)) {
            return true;
        }
        if (isOr) {
            return orMatch(dataModel, row);
        } else {
            return andMatch(dataModel, row);
        }
    }

    private boolean andMatch(DataModel dataModel, int row) {
        boolean isMatch = true;
        for (RandomFilter filter : filters) {
            // filter 中实现了且匹配，一旦不匹配就不再进行后续的比较
            isMatch = isMatch && filter.match(dataModel, row);
            // AND stops at the first child that fails, so later children are not called for that
            // row.
            if (!isMatch) {
                return isMatch;
            }
        }
        return isMatch;
    }

    private boolean orMatch(DataModel dataModel, int row) {
        boolean isMatch = false;
        // The || short-circuits: after the first match, the remaining children are still iterated
        // but never called. With children giving true and false, only the first runs.
        for (RandomFilter filter : filters) {
            // filter 中实现了或匹配
            isMatch = isMatch || filter.match(dataModel, row);
        }
        return isMatch;
    }

    public CombineRandomFilter(List<RandomFilter> filters, boolean isOr) {
        this.filters = filters;
        this.isOr = isOr;
    }
}
