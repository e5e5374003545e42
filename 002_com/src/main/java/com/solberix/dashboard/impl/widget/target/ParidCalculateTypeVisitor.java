/*
 * Declares one callback per ParidCalculateType constant, each returning a value of the visitor's
 * chosen type T; ParidCalculateType.accept picks exactly one of them for the constant it is called
 * on.
 */
package com.solberix.dashboard.impl.widget.target;

public interface ParidCalculateTypeVisitor<T> {
    T visitNONE();

    T visitYEAR_ON_YEAR_VALUE();

    T visitMONTH_ON_MONTH_VALUE();

    T visitYEAR_ON_YEAR_RATE();

    T visitMONTH_ON_MONTH_RATE();

    T visitRANK();

    T visitRANK_IN_GROUP();

    T visitSUM_OF_ALL();

    T visitSUM_OF_ALL_IN_GROUP();

    T visitSUM_OF_ABOVE();

    T visitSUM_OF_ABOVE_IN_GROUP();

    T visitCURRENT_DIMENSION_PERCENT();

    T visitCURRENT_TARGET_PERCENT();

    T visitSUM_OF_ALL_SUM();

    T visitSUM_OF_ALL_AVG();

    T visitSUM_OF_ALL_MAX();

    T visitSUM_OF_ALL_MIN();

    T visitSUM_OF_ALL_IN_GROUP_SUM();

    T visitSUM_OF_ALL_IN_GROUP_AVG();

    T visitSUM_OF_ALL_IN_GROUP_MAX();

    T visitSUM_OF_ALL_IN_GROUP_MIN();

    T visitRANK_ASC();

    T visitRANK_DES();

    T visitRANK_IN_GROUP_ASC();

    T visitRANK_IN_GROUP_DES();

    T visitYEAR_ON_YEAR_VALUE_YEAR();

    T visitYEAR_ON_YEAR_VALUE_QUARTER();

    T visitYEAR_ON_YEAR_VALUE_MONTH();

    T visitYEAR_ON_YEAR_VALUE_WEEK();

    T visitYEAR_ON_YEAR_VALUE_WEEKDAY();

    T visitYEAR_ON_YEAR_RATE_YEAR();

    T visitYEAR_ON_YEAR_RATE_QUARTER();

    T visitYEAR_ON_YEAR_RATE_MONTH();

    T visitYEAR_ON_YEAR_RATE_WEEK();

    T visitYEAR_ON_YEAR_RATE_WEEKDAY();

    /**
     * Listed last although its constant sits in the middle of the enum; the order of methods here
     * has no effect, but a concrete implementation must still provide this one.
     */
    T visitCURRENT_TARGET_PERCENT_IN_GROUP();
}
