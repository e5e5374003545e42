/*
 * Visitor with one overload per parameter VO subclass, chosen through each class's accept.
 */
package com.solberix.common.api.vo.table.parameter;

public interface ParameterVOVisitor<T> {

    T visit(NumberParameterVO parameter);

    T visit(StringParameterVO parameter);

    T visit(DateParameterVO parameter);
}
