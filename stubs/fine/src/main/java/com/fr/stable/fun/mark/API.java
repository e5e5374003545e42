// Stand-in for the report platform's com.fr.stable.fun.mark.API: the interface level an extension class was written for.
package com.fr.stable.fun.mark;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface API {

    int level() default 1;
}
