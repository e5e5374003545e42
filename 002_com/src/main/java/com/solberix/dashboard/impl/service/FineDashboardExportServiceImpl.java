/*
 * Produces dashboard exports from a GlobalExportWidgetBean. The PDF path wraps one image decoded
 * from the bean's base64 snapshot. The Excel path builds a workbook with FineReportExportManager
 * and adds a sheet holding that same snapshot as a picture. Both paths name the result after the
 * report and fall back to "export" when the name is null.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.service.FineDashboardExportService;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.DefaultExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.DefaultPDFResultAdapter;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.PDFResultAdapter;
import com.solberix.dashboard.impl.service.export.creator.FineReportExportManager;
import com.solberix.dashboard.impl.service.export.utils.ExportI18nHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.fr.third.springframework.stereotype.Service;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.awt.image.BufferedImage;

@Service
public class FineDashboardExportServiceImpl implements FineDashboardExportService {
    @Override
    public PDFResultAdapter exportDashboardPdf(GlobalExportWidgetBean exportWidgetBean) {
        String base64 = exportWidgetBean.getBase64();
        // Without a base64 snapshot no PDF adapter is built and null is returned, so callers must
        // handle a null result.
        if (StringUtils.isNotEmpty(base64)) {
            // 解析base64,获取到图片
            BufferedImage image = FineExportUtils.base64Decoder(base64);
            // 报表名称
            String pdfName = CollectionUtils.firstNotNull(exportWidgetBean.getReportName(), "export");
            return new DefaultPDFResultAdapter(image, pdfName);
        }

        return null;
    }

    @Override
    public ExcelResultAdapter exportGlobalExcel(GlobalExportWidgetBean exportWidgetBean, ExportParameter parameter) throws FineEngineException {
        // 报表名称
        String excelName = CollectionUtils.firstNotNull(exportWidgetBean.getReportName(), "export");
        // A new manager is created per call, so no workbook state carries over between exports.
        FineReportExportManager manager = new FineReportExportManager();
        // 创建excel
        SXSSFWorkbook workBook = manager.buildGlobalWorkBook(exportWidgetBean, parameter);
        // 创建新的sheet页，设置标题
        SXSSFSheet sheet = workBook.createSheet(ExportI18nHelper.getExportDashboardPictureName());
        // 解析base64,插入图片
        String base64 = exportWidgetBean.getBase64();
        // Unlike the PDF path, there is no emptiness check here; createSheetPicture receives the
        // base64 string exactly as the bean holds it.
        FineExportUtils.createSheetPicture(base64, workBook, sheet);

        return new DefaultExcelResultAdapter(workBook, excelName);
    }
}
