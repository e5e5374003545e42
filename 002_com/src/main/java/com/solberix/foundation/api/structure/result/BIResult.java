/*
 * Base result interface; each result names its kind through a ResultType.
 */
package com.solberix.foundation.api.structure.result;

public interface BIResult {
    ResultType getResultType();

    /**
     * Constants are split by the inline markers into component kinds, then control kinds.
     */
    enum ResultType{
        //组件
        DETAIL, BIGROUP,BICOMPLEXCROSS,BICOMPLEXGROUP,BICROSS,CHART,STRING,

        //控件
        LIST_LABEL, TREE, TREE_LABEL, TREE_LIST, INTERVAL_SLIDER, YEAR, MONTH, QUARTER,NODE
    }

}
