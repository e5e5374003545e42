package com.solberix.constant;

import java.io.Serializable;

/**
 * 引擎类型
 */
public interface ETLEngineType extends Serializable {
    /**
     * 获得名称
     *
     * @return 名称
     */
    String getName();

}
