// Stand-in for the report platform's com.fr.config.Identifier: the stored key of a configuration field.
package com.fr.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Identifier {

    String value();

    /** True when a change takes effect only after a restart. */
    boolean restart() default false;

    Status status() default Status.HIDE;

    String name() default "";

    String description() default "";
}
