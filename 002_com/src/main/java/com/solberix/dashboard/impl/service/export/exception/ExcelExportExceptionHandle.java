/*
 * Singleton registry of the checks run before an export, held in one static synchronized set. The
 * built-in no-auth check is added whenever the set is found empty, both on read and before a
 * registration, so it is always present. Because that check's equals compares class names, adding
 * it again leaves the set unchanged.
 */
package com.solberix.dashboard.impl.service.export.exception;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum  ExcelExportExceptionHandle {
    /**
     * 实例
     */
    INSTANCE;

    private static Set<ExportException> exceptionList = Collections.synchronizedSet(new HashSet<>());

    public Set<ExportException> getExportExceptionList() {
        if (exceptionList.isEmpty()) {
            registerDefaultException();
        }
        return exceptionList;
    }


    public void registerException(ExportException e) {
        if (exceptionList.isEmpty()) {
            registerDefaultException();
        }
        exceptionList.add(e);
    }


    public void registerDefaultException() {
        exceptionList.add(new ExcelExportNoAuthException());
    }


}
