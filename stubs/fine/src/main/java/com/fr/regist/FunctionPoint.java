// Stand-in for the report platform's com.fr.regist.FunctionPoint: a function the licence may or may not cover.
package com.fr.regist;

import com.fr.license.exception.RegistEditionException;

public interface FunctionPoint {

    int getMarker();

    String getLocaleKey();

    /** Whether the licence covers the function. */
    boolean isSupport();

    /** Throws when the licence does not cover the function. */
    void checkSupport() throws RegistEditionException;
}
