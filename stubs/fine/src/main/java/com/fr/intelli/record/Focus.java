// Stand-in for the report platform's com.fr.intelli.record.Focus: marks a method whose calls are recorded as focus points.
package com.fr.intelli.record;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Focus {

    String id();

    String text() default "";

    Original source() default Original.EMBED;
}
