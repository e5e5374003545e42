package com.solberix.dashboard.impl.widget.visitor;

/**
 * One callback per number unit format; the implementation picks the result type.
 */
public interface NumberFormatVisitor<T> {
    /**
     * 处理万格式的数据
     * @return 万格式数据的实际值
     */
    T visitTenThousand();

    /**
     * 处理百万格式的数据
     * @return 百万格式数据的实际值
     */
    T visitMillion();

    /**
     * 处理十亿格式的数据
     * @return 十亿格式数据的实际值
     */
    T visitBillion();

    /**
     * 处理百分比的数据
     * @return 百分比数据的实际值
     */
    T visitPercent();
}
