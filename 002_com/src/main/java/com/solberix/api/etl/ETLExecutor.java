package com.solberix.api.etl;

import com.solberix.api.model.DataModel;

/**
 * etl执行器
 */
public interface ETLExecutor {
    /**
     * 执行操作
     */
    DataModel execute();
}
