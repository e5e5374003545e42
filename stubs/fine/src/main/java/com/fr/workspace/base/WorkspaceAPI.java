// Stand-in for the report platform's com.fr.workspace.base.WorkspaceAPI: marks an interface callable over workspace RPC.
package com.fr.workspace.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WorkspaceAPI {

    String description() default "";
}
