/*
 * Marks whether an exception type is internationalized, with N as the default. Because its
 * retention is SOURCE, it is discarded at compile time and cannot be read by reflection.
 */
package com.solberix.exception;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用以注明该异常是否为国际化异常
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface ExceptionInterStatus {

    enum isInternationalized{
        Y, N;
    }

    isInternationalized value() default isInternationalized.N;
}
