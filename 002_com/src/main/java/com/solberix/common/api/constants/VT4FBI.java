/*
 * Wraps each BI function point as an enum constant: every constant builds its own
 * BaseFunctionPoint from a numeric marker and a locale key, and every FunctionPoint call is
 * forwarded to that object, so support checks and text come from it.
 */
package com.solberix.common.api.constants;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.BaseFunctionPoint;
import com.fr.regist.FunctionPoint;

import java.util.ArrayList;
import java.util.List;

public enum VT4FBI implements FunctionPoint {

    BIDirect(76, "BI-Func_Direct"),
    BIDistributed(77, "BI-Func_Distributed"),
    //78未用到
    BIBasicDataPreparation(79, "BI-Func_Basic_Data_Preparation"),
    BIDashboard(80, "BI-Func_Dashboard"),
    BIChart(81, "BI-Func_Chart"),
    BIBasicAnalysisModule(82, "BI-Func-Basic_Analysis_Module"),
    BIMobile(83, "BI-Func_Mobile");

    private final FunctionPoint functionPoint;

    VT4FBI(int marker, String localKey) {
        functionPoint = new BaseFunctionPoint(marker, localKey);
    }

    @Override
    public int getMarker() {
        return functionPoint.getMarker();
    }

    @Override
    public String getLocaleKey() {
        return functionPoint.getLocaleKey();
    }

    @Override
    public boolean isSupport() {
        return functionPoint.isSupport();
    }

    @Override
    public void checkSupport() throws RegistEditionException {
        functionPoint.checkSupport();
    }

    @Override
    public String toString() {
        return functionPoint.toString();
    }

    /**
     * Copies whatever BaseFunctionPoint.values() returns into a new ArrayList, so callers can
     * change the list without touching that source.
     */
    public static List<FunctionPoint> getAll() {
        return new ArrayList<FunctionPoint>(BaseFunctionPoint.values());
    }


}
