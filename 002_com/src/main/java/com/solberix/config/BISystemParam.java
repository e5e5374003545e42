/*
 * Runtime-visible field annotation carrying a system parameter's level (LOW by default), type
 * string, nullability, mode (BOTH by default) and max/min bounds.
 */
package com.solberix.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BISystemParam {
    BISystemParamLevel level() default BISystemParamLevel.LOW;

    String type() default "";

    boolean nullable() default false;

    BISystemParamMode mode() default BISystemParamMode.BOTH;

    /**
     * max and min share the same default value.
     */
    long max() default -9223372036854775801L;

    long min() default -9223372036854775801L;
}
