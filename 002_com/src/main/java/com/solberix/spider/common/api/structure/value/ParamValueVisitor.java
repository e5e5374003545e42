/*
 * Visitor over the two raw parameter value shapes, single and list, each producing a T.
 */
package com.solberix.spider.common.api.structure.value;

public interface ParamValueVisitor<T> {

    T visit(ParamSingleValue param);

    T visit(ParamMultiValue param);
}
