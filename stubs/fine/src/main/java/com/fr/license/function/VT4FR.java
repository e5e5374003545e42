// Stand-in for the report platform's com.fr.license.function.VT4FR: the report platform's licensed functions. There
// is no licence: none is covered.
package com.fr.license.function;

import com.fr.license.exception.RegistEditionException;
import com.fr.regist.FunctionPoint;

public enum VT4FR implements FunctionPoint {

    FsBI(31, "Fine-Core_Func_FS_BI");

    private final FunctionPoint point;

    VT4FR(int marker, String localeKey) {
        point = new BaseFunctionPoint(marker, localeKey);
    }

    @Override
    public int getMarker() {
        return point.getMarker();
    }

    @Override
    public String getLocaleKey() {
        return point.getLocaleKey();
    }

    @Override
    public boolean isSupport() {
        return point.isSupport();
    }

    @Override
    public void checkSupport() throws RegistEditionException {
        point.checkSupport();
    }
}
