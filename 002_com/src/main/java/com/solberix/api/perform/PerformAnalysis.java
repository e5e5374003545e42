/*
 * Method annotation kept at run time for reflection; type defaults to -1, PerformRecord's
 * uninitialised type, and the four string labels default to empty.
 */
package com.solberix.api.perform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PerformAnalysis {

    int type() default -1;

    String category() default "";

    String subCategory() default "";

    String event() default "";

    String subEvent() default "";

}
