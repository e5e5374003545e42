// Stand-in for the report platform's com.fr.common.annotations.Careful: marks code that others depend on; change with care.
package com.fr.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Careful {
}
