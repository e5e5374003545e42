package com.solberix.common.api.authority.filter;

/**
 * A filter on one field. It can be visited by a general visitor or by the per-type single-field
 * visitor.
 */
public interface EngineSingleFilter extends EngineFilter {
    /**
     * 获取字段资源
     *
     * @return 字段资源
     */
    SingleFieldSource getFieldSource();

    /**
     * 访问者模式，针对单字段的
     *
     * @param visitor 访问器
     * @param <T>     结果类型
     * @return 访问结果
     */
    @Override
    default <T> T accept(EngineFilterVisitor<T> visitor) {
        // The general visitor sees every single-field filter as one type; dispatch by concrete
        // type goes through the other accept.
        return visitor.visit(this);
    }

    /**
     * 由单字段访问器访问
     *
     * @param visitor 单字段访问器
     * @param <T>     结果类型
     * @return 访问结果
     */
    <T> T accept(EngineSingleFilterVisitor<T> visitor);
}
