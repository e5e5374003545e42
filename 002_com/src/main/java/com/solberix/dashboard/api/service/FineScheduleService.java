/*
 * Declares three export builders with one signature: each writes to the given OutputStream for a
 * report id, a param string and a map of values, and they differ only in output format.
 */
package com.solberix.dashboard.api.service;

import com.solberix.foundation.api.service.FineService;

import java.io.OutputStream;
import java.util.Map;

/**
 * Builds dashboard exports (Excel, PDF, PNG) for scheduled tasks.
 */
public interface FineScheduleService extends FineService {

    void buildExcel(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception;

    void buildPdf(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception;

    void buildPNG(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception;
}

