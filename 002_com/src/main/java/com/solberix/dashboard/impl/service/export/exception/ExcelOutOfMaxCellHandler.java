/*
 * Handles only the exceptions that ExcelOutOfMaxCellMatcher recognizes, answering with HTTP status
 * 456 and no body.
 */
package com.solberix.dashboard.impl.service.export.exception;

import com.solberix.dashboard.impl.service.export.exception.match.ExcelOutOfMaxCellMatcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExcelOutOfMaxCellHandler implements ExportExceptionHandler{

    @Override
    public boolean accept(HttpServletRequest req, Exception exception) {
        return new ExcelOutOfMaxCellMatcher().isMatch(exception);
    }

    @Override
    public void handle(HttpServletRequest req, HttpServletResponse res, Exception exception) {
        res.setStatus(456);
    }

}
