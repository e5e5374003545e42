/*
 * Declares a service contract for two exports: one turns a global export widget bean plus export
 * parameters into an Excel result adapter, and the other turns the same kind of bean alone into a
 * PDF result adapter.
 */
package com.solberix.dashboard.api.service;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.PDFResultAdapter;
import com.solberix.foundation.api.service.FineService;

public interface FineDashboardExportService extends FineService {
    ExcelResultAdapter exportGlobalExcel(GlobalExportWidgetBean globalExportWidgetBean, ExportParameter exportParameter) throws FineEngineException;

    PDFResultAdapter exportDashboardPdf(GlobalExportWidgetBean globalExportWidgetBean) throws FineEngineException;

}
