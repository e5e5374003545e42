package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;

/**
 * A filter that checks one row of a data model at a time.
 */
public interface RandomFilter {


    /**
     * 判断 dataModel 的第 row 行是否满足筛选条件
     *
     * @param dataModel 数据模型
     * @param row       行号
     * @return 满足时为 true
     */
    boolean match(DataModel dataModel, int row);


}
