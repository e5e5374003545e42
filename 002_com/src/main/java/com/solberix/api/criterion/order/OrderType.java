/*
 * Direction values returned by Order.getType.
 */
package com.solberix.api.criterion.order;

public enum OrderType {
    /**
     * 升序
     */
    ASC,
    /**
     * 降序
     */
    DESC,
    /**
     * 不排序
     */
    NO_ORDER

}
