/*
 * Reports whether an exception, or any exception in its cause chain, is a
 * FineExcelOutOfMaxCellException, following getCause recursively until a match or a null cause.
 */
package com.solberix.dashboard.impl.service.export.exception.match;

import com.solberix.common.exception.execute.FineExcelOutOfMaxCellException;

public class ExcelOutOfMaxCellMatcher {
    public boolean isMatch(Exception e) {
        return fetch(e);
    }

    private boolean fetch(Throwable e) {
        if (isAccurateException(e)) {
            return true;
        } else if (e.getCause() != null) {
            return fetch(e.getCause());
        }
        return false;
    }

    private boolean isAccurateException(Throwable t) {
        return t instanceof FineExcelOutOfMaxCellException;
    }
}
