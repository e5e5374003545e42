package com.solberix.foundation.api.service;

import com.solberix.api.perform.PerformInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Performance analysis: start and stop recording, read the recorded info, export it as Excel.
 */
public interface FinePerformService extends FineService {

    PerformInfo info();

    void start();

    void stop();

    /**
     * May throw any exception, so callers must handle a failed export.
     */
    void exportExcel(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
