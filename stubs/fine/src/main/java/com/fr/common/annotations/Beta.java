// Stand-in for the report platform's com.fr.common.annotations.Beta: marks a part that may still change.
package com.fr.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Beta {
}
