/*
 * Runtime-visible marker for fields and parameters; its single target string defaults to empty and
 * is flagged beta.
 */
package com.solberix.api.perform;

import com.fr.common.annotations.Beta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface PerformField {

    @Beta
    String target() default "";

}
