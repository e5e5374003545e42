// Stand-in for the report platform's com.fr.license.function.BaseFunctionPoint: a licensed function. The stand-in
// has no licence, so no function is covered: isSupport is always false and checkSupport always throws.
package com.fr.license.function;

import com.fr.license.exception.RegistEditionException;
import com.fr.regist.FunctionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseFunctionPoint implements FunctionPoint {

    private static final List<FunctionPoint> ALL = new ArrayList<>();

    private final int marker;
    private final String localeKey;

    public BaseFunctionPoint(int marker, String localeKey) {
        this.marker = marker;
        this.localeKey = localeKey;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Every function point created so far. */
    public static Collection<FunctionPoint> values() {
        synchronized (ALL) {
            return new ArrayList<>(ALL);
        }
    }

    @Override
    public int getMarker() {
        return marker;
    }

    @Override
    public String getLocaleKey() {
        return localeKey;
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void checkSupport() throws RegistEditionException {
        throw new RegistEditionException("the licence does not cover " + localeKey + " (" + marker + ")");
    }

    @Override
    public String toString() {
        return localeKey + "(" + marker + ")";
    }
}
