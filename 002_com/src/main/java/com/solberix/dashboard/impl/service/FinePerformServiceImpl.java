/*
 * Forwards start, stop and Excel export to the performance analysis object held by
 * PerformAnalysisFactory.INSTANCE, which stores all measurement state. info returns null, and
 * exportExcel sends that object's workbook to the HTTP response under the name "PerformAnalysis".
 */
package com.solberix.dashboard.impl.service;

import com.solberix.api.perform.PerformInfo;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.foundation.api.service.FinePerformService;
import com.solberix.impl.perform.PerformAnalysisFactory;
import com.fr.third.springframework.stereotype.Service;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Service
public class FinePerformServiceImpl implements FinePerformService {


    @Override
    public PerformInfo info() {
        return null;
    }

    @Override
    public void start() {
        PerformAnalysisFactory.INSTANCE.get().begin();
    }

    @Override
    public void stop() {
        PerformAnalysisFactory.INSTANCE.get().stop();
    }

    @Override
    public void exportExcel(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Sends the workbook built by the analysis object to the response through FineExportUtils,
        // which receives the request as well.
        SXSSFWorkbook workbook = PerformAnalysisFactory.INSTANCE.get().exportExcel();
        FineExportUtils.doExport("PerformAnalysis",workbook,req,res);

    }
}
