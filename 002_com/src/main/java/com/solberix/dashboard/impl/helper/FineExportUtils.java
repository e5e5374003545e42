/*
 * Static helpers used to export dashboard widgets to Excel or PDF over HTTP. Export requests are
 * read into ExportWidgetBean or GlobalExportWidgetBean, either one request parameter per field
 * when the "form" flag is set or from a JSON body otherwise. Other helpers clean text for sheet
 * and file names, set the response headers and stream an SXSSFWorkbook to the response. While any
 * doExport(fileName, ...) call is running, POI's minimum inflate ratio is held at 0 through a
 * static counter and a saved ratio. Every static synchronized method here shares the same class
 * lock, including the temp directory creation.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetFilter;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.style.Bounds;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.service.export.AbstractExcelStyleGenerator;
import com.solberix.dashboard.impl.service.export.ExportHandleUtils;
import com.solberix.dashboard.impl.service.export.ExportType;
import com.solberix.dashboard.impl.service.export.FinePictureToSheetProcessor;
import com.solberix.dashboard.impl.service.helper.BISessionIDInfoHelper;
import com.solberix.dashboard.impl.service.report.access.BIWeblet;
import com.solberix.dashboard.impl.widget.setting.FineWidgetSetting;
import com.solberix.dashboard.impl.widget.setting.table.FineWidgetTableMetricStyle;
import com.solberix.dashboard.impl.widget.setting.table.FineWidgetTableStyle;
import com.solberix.exception.EngineException;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.exception.login.LoginInfoNotAvailableException;
import com.fr.general.BIDeclareRecordType;
import com.fr.log.FineLoggerFactory;
import com.fr.security.BASE64Decoder;
import com.fr.third.fasterxml.jackson.core.type.TypeReference;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.javax.xml.stream.xerces.impl.io.UTF8Reader;
import com.fr.third.org.apache.commons.io.IOUtils;
import com.fr.third.v2.org.apache.poi.openxml4j.util.ZipSecureFile;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;
import com.fr.web.Browser;
import com.fr.web.core.SessionPoolManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导出相关的帮助类
 */
public class FineExportUtils {

    public static final int MAX_PAGER_ROW = 1048575;
    public static final int ROW_ACCESS_WINDOW_SIZE = 100;
    public static final String DEFAULT_FORMAT_NAME = "png";
    /**
     * Cut length used by createSafeSheetName; createVanChartSafeSheetName uses the shorter
     * MAX_VANCHART_SHEET_NAME_LEN.
     */
    public static final int MAX_SHEET_NAME_LEN = 29;
    public static final int MAX_VANCHART_SHEET_NAME_LEN = 27;
    private static final int BYTES_LENGTH = 256;
    private static final String FORM = "form";
    private static final String JAVA_IO_TMPDIR = "java.io.tmpdir";
    private static final String POIFILES = "poifiles";
    /**
     * Number of doExport(fileName, ...) calls now between disableInflateRatioCheck and
     * restoreInflateRatioCheck; it is changed only inside those synchronized methods.
     */
    private static int runningExports;
    /**
     * Ratio that was in force when the counter rose from 0; it is written back when the counter
     * falls to 0.
     */
    private static double savedMinInflateRatio;

    /**
     * pdf导出内容
     *
     * @param response     响应
     * @param fileName     文件名
     * @param filePreivew true： 在线预览， false ： 下载
     */
    public static void setPDFContent(HttpServletResponse response, String fileName, boolean filePreivew) {
        // The file name goes into the header unchanged, with the extension added, so any browser
        // encoding must be done before the call.
        response.setContentType("application/pdf");
        response.setHeader("extension", "pdf");
        if (filePreivew) {
            response.setHeader("Content-disposition", "anyword; filename=" + fileName + ".pdf");
        } else {
            // 下载
            response.setHeader("Content-disposition", "attachment; filename=" + fileName + ".pdf");
        }
    }

    /**
     * excel导出内容
     *
     * @param response 响应
     * @param fileName 文件名
     */
    public static void setExcel2007Content(HttpServletResponse response, String fileName) {
        // As with PDF, the name is used as given; doExport(fileName, ...) encodes it first with
        // getEncodedFileName.
        response.setContentType("application/x-excel");
        response.setHeader("extension", "xlsx");
        response.setHeader("Content-disposition", "attachment; filename=" + fileName + ".xlsx");
    }

    /**
     * 去空格和特殊字符，保留换行符
     *
     * @param text 需要过滤的文本
     * @return 过滤后的文本
     */
    public static String removeSpaceAndStyle(String text) {
        // Style markup is handled by FineReportUtils.parseNameStyle, then every "&nbsp;" entity
        // that is left becomes a plain space.
        return FineReportUtils.parseNameStyle(text).replaceAll("&nbsp;", " ");
    }

    /**
     * 解码base64图片
     *
     * @param base64 base64格式的图片字符串
     * @return 对应的BufferedImage
     */
    public static BufferedImage base64Decoder(String base64) {
        BASE64Decoder decoder = new BASE64Decoder();
        BufferedImage img = null;
        // Any decode or read failure is dropped and null is returned; ImageIO.read also returns
        // null when no registered reader knows the format.
        try {
            byte[] bytes = decoder.decodeBuffer(base64);
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] < 0) {
                    bytes[i] += BYTES_LENGTH;
                }
            }
            InputStream inputStream = new ByteArrayInputStream(bytes, 0, bytes.length);
            img = ImageIO.read(inputStream);
        } catch (Exception e) {
        }
        return img;
    }

    /**
     * 获取经编码后的文件名
     *
     * @param fileName 文件名
     * @param req      请求
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getEncodedFileName(String fileName, HttpServletRequest req) throws
            UnsupportedEncodingException {
        // Commas, whitespace and semicolons are replaced first, then the browser found by
        // Browser.resolve picks the download encoding.
        return Browser.resolve(req).getEncodedFileName4Download(formatFileName(fileName));
    }

    /**
     * 文件名格式化
     *
     * @param fileName 文件名
     * @return
     */
    public static String formatFileName(String fileName) {
        // Each matching character is replaced on its own, for example "a, b;c" becomes "a__b_c".
        return fileName.replaceAll("[,\\s;]", "_");
    }

    /**
     * sheet名称不可以存在以下7种字符? : [ ] / \ *，需要去掉
     *
     * @param value 值
     * @return 过滤后字符串
     */
    public static String removeSpecialcharacters(String value) {
        if (StringUtils.isNotEmpty(value)) {
            // Full-width ？ and ： are replaced as well as the ASCII : ? * [ ] \ /, for example
            // "Q1:Sales/West" becomes "Q1_Sales_West".
            return value.replaceAll("[？：:?\\*\\[\\]\\\\/]", "_");
        }
        return "";
    }

    /**
     * 生成安全的sheet名称，去掉特殊字符并截断到最大长度
     *
     * @param nameProposal 名称提议
     * @return 安全的sheet名称
     */
    public static String createSafeSheetName(String nameProposal) {
        // Null or empty input returns null here, while removeSpecialcharacters returns an empty
        // string for it.
        if (StringUtils.isEmpty(nameProposal)) {
            return null;
        }
        nameProposal = removeSpecialcharacters(nameProposal);
        nameProposal = removeSpaceAndStyle(nameProposal);
        // The cut is made after cleaning, so the limit applies to the final text; a 40-character
        // clean name keeps its first 29 characters.
        if (nameProposal.length() > MAX_SHEET_NAME_LEN) {
            nameProposal = nameProposal.substring(0, MAX_SHEET_NAME_LEN);
        }
        return nameProposal;
    }

    /**
     * 解决vanchart的sheet名称长度超过28位报错
     *
     * @param nameProposal 名称提议
     * @return 安全的sheet名称
     */
    public static String createVanChartSafeSheetName(String nameProposal) {
        if (StringUtils.isEmpty(nameProposal)) {
            return null;
        }
        nameProposal = removeSpecialcharacters(nameProposal);
        nameProposal = removeSpaceAndStyle(nameProposal);
        // Same steps as createSafeSheetName, but cut to 27 characters, so a 40-character name
        // keeps its first 27.
        if (nameProposal.length() > MAX_VANCHART_SHEET_NAME_LEN) {
            nameProposal = nameProposal.substring(0, MAX_VANCHART_SHEET_NAME_LEN);
        }
        return nameProposal;
    }

    /**
     * 获得ExportWidgetBean对象
     *
     * @param req 请求
     * @return ExportWidgetBean对象
     * @throws Exception
     */
    public static ExportWidgetBean getExportWidgetBean(HttpServletRequest req) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // In form mode each field is read and parsed on its own, and an empty value leaves that
        // field of the bean at its default.
        if (isRequestForm(req)) {
            ExportWidgetBean widgetBean = new ExportWidgetBean();
            String widget = getExportParameter(req, "widget");
            String filterValue = getExportParameter(req, "filterValue");
            String reportId = getExportParameter(req, "reportId");
            String reportName = getExportParameter(req, "reportName");
            String base64 = getExportParameter(req, "base64");
            if (StringUtils.isNotEmpty(widget)) {
                // The widget parameter holds one WidgetBean as JSON, and filterValue holds a JSON
                // array of ExportWidgetFilter.
                WidgetBean wb = objectMapper.readValue(widget, WidgetBean.class);
                widgetBean.setWidget(wb);
            }
            if (StringUtils.isNotEmpty(filterValue)) {
                List<ExportWidgetFilter> fv = objectMapper.readValue(filterValue, new TypeReference<List<ExportWidgetFilter>>() {
                });
                widgetBean.setFilterValue(fv);
            }
            if (StringUtils.isNotEmpty(reportId)) {
                widgetBean.setReportId(reportId);
            }
            if (StringUtils.isNotEmpty(reportName)) {
                widgetBean.setReportName(reportName);
            }
            if (StringUtils.isNotEmpty(base64)) {
                widgetBean.setBase64(base64);
            }
            return widgetBean;
        } else {
            // The whole body is handed to Jackson as UTF-8 JSON; unlike getGlobalExportWidgetBean,
            // no check is made here for an empty body.
            return objectMapper.readValue(new UTF8Reader(req.getInputStream()), ExportWidgetBean.class);
        }
    }

    private static boolean isRequestForm(HttpServletRequest req) {
        // Reads the "form" request flag as a boolean; it chooses between reading parameters and
        // reading the JSON body.
        return FineDashBoardUtils.getHttpRequestBoolParameterByKey(req, FORM);
    }

    /**
     * Gets bi session id info.
     *
     * @param req              the req
     * @param res              the res
     * @param recordType       the record type
     * @param reportId         the report id
     * @param dashBoardService the dash board service
     * @return the bi session id info
     * @throws Exception the exception
     */
    public static BISessionIDInfo getBiSessionIDInfo(HttpServletRequest req, HttpServletResponse res,
                                                     BIDeclareRecordType recordType,
                                                     String reportId,
                                                     FineDashBoardService dashBoardService) throws Exception {
        // A fresh session ID is made for a BIWeblet of the report and checked by FineReportUtils
        // before its info is looked up and tagged with the record type.
        String sessionID = SessionPoolManager.generateSessionID(req, res, new BIWeblet(reportId));
        FineReportUtils.checkGenerateSessionID(sessionID);
        BISessionIDInfo sessionIDInfo = BISessionIDInfoHelper.getBiSessionIDInfo(sessionID);
        sessionIDInfo.setHandleInfoType(recordType);
        return sessionIDInfo;
    }

    /**
     * 获得GlobalExportWidgetBean对象
     *
     * @param req http请求对象
     * @return 全局导出bean对象
     * @throws Exception
     */
    public static GlobalExportWidgetBean getGlobalExportWidgetBean(HttpServletRequest req) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        if (isRequestForm(req)) {
            GlobalExportWidgetBean widgetBean = new GlobalExportWidgetBean();
            String widgets = getExportParameter(req, "widgets");
            String reportId = getExportParameter(req, "reportId");
            String reportName = getExportParameter(req, "reportName");
            String base64 = getExportParameter(req, "base64");
            if (StringUtils.isNotEmpty(widgets)) {
                // The widgets parameter is a JSON object mapping string keys to WidgetBean values.
                Map<String, WidgetBean> widgetBeanMap = objectMapper.readValue(widgets, new TypeReference<Map<String, WidgetBean>>() {
                });
                widgetBean.setWidgets(widgetBeanMap);
            }
            if (StringUtils.isNotEmpty(reportName)) {
                widgetBean.setReportName(reportName);
            }
            if (StringUtils.isNotEmpty(base64)) {
                widgetBean.setBase64(base64);
            }
            if (StringUtils.isNotEmpty(reportId)) {
                widgetBean.setReportId(reportId);
            }
            return widgetBean;
        } else {
            // The body is read fully into a string first so that an empty body can give an empty
            // GlobalExportWidgetBean instead of a parse call.
            String content = IOUtils.toString(req.getInputStream(), "UTF-8");
            if (StringUtils.isEmpty(content)) {
                return new GlobalExportWidgetBean();
            }
            return objectMapper.readValue(content, GlobalExportWidgetBean.class);
        }
    }

    private static String getExportParameter(HttpServletRequest request, String key) throws Exception {
        // In form mode values come from FineDashBoardUtils. Otherwise the raw parameter is
        // URL-decoded as UTF-8, for example "a%20b+c" becomes "a b c". In this class only
        // hasExportAuth reaches that branch.
        if (isRequestForm(request)) {
            return FineDashBoardUtils.getHttpRequestParameterByKey(request, key);
        }
        String value = request.getParameter(key);
        if (value == null) {
            return null;
        }
        return URLDecoder.decode(value, "UTF-8");
    }

    /**
     * 图表添加图片
     *
     * @param base64   图片
     * @param workbook 工作表
     * @param sheet    当前Sheet
     * @throws FineEngineException
     */
    public static void createSheetPicture(String base64, SXSSFWorkbook workbook, SXSSFSheet sheet) throws
            FineEngineException {
        // Placing the picture on the given sheet is left to FinePictureToSheetProcessor.
        FinePictureToSheetProcessor export = new FinePictureToSheetProcessor(workbook, sheet);
        export.addSheetPicture(base64);
    }

    /**
     * 去除字符串的JS内容
     *
     * @param text 需要过滤的文本
     * @return 过滤后的文本
     */
    public static String removeHtmlScript(String text) {
        // Removes ${...} placeholders and the listed tags, but keeps the text between tags, so
        // "<b>Total</b> ${x}" becomes "Total ". Because <b, <u, <p and the other open-tag patterns
        // match any characters up to '>', tags that only begin with those letters, such as <br/>
        // or <pre>, are removed too.
        String regex = "\\$[\\{][^\\}]*[\\}]|<font[\\s\\S]*?>|</font>|<span[\\s\\S]*?>|</span>|<b[\\s\\S]*?>|</b>|<u" +
                "[\\s\\S]*?>|</u>|<i\\s+(.*?)>|<i>|</i>|<div[\\s\\S]*?>|</div>|<p[\\s\\S]*?>|</p>|<strong[\\s\\S]*?>|</strong>|<em[\\s\\S]*?>|</em>|<br>";
        if (StringUtils.isNotEmpty(text)) {
            text = text.replaceAll(regex, "");
        }
        return text;
    }

    /**
     * 按组件位置排序，先上后下，再先左后右
     *
     * @param bounds1 组件1
     * @param bounds2 组件2
     * @return 排序结果
     */
    public static int sortBounds(Bounds bounds1, Bounds bounds2) {
        double left1 = bounds1.getLeft();
        double left2 = bounds2.getLeft();

        double top1 = bounds1.getTop();
        double top2 = bounds2.getTop();

        // Top decides first: tops 10 and 20 give -1 whatever the lefts are. With equal tops 10,
        // lefts 30 and 5 give 1.
        if (top1 < top2) {
            return -1;
        }
        if (top2 < top1) {
            return 1;
        }
        if (top1 == top2) {
            if (left1 <= left2) {
                return -1;
            } else {
                return 1;
            }
        }
        // Reached only when a top is NaN, since then all three comparisons are false.
        return 1;
    }

    /**
     * Has export auth boolean.
     *
     * @param req    the req
     * @param userId the user id
     * @return the boolean
     * @throws Exception the exception
     */
    public static boolean hasExportAuth(HttpServletRequest req, String userId) throws Exception {
        String reportId = getExportParameter(req, "reportId");
        // A null user id or a missing reportId denies export without asking the report auth cell.
        if (userId == null || reportId == null) {
            return false;
        }
        return DashboardCellCreator.reportAuthCell().haveReportExportAuth(userId, reportId);
    }

    /**
     * Gets user id.
     *
     * @param req the req
     * @return the user id
     * @throws Exception the exception
     */
    public static String getUserId(HttpServletRequest req) throws Exception {
        String userId;
        try {
            // Only LoginInfoNotAvailableException falls back to the user from the request cookie;
            // other exceptions propagate to the caller.
            userId = FineUserUtils.getUserIdFromReq(req);
        } catch (LoginInfoNotAvailableException e) {
            User user = FineUserUtils.getUserByRequestCookie(req);
            userId = user.getId();
        }
        return userId;
    }

    /**
     * poifiles 路径指定
     */
    public static void createPOIFilesDirectory() {
        String tmpDir = System.getProperty(JAVA_IO_TMPDIR);
        // Fails with EngineException when java.io.tmpdir is unset, before any file path is built.
        if (tmpDir == null) {
            throw new EngineException("Systems temporary directory not defined - set the -D" +
                    JAVA_IO_TMPDIR + " jvm property!");
        }
        File directory = new File(tmpDir, POIFILES);
        // Checking without the lock first avoids taking the class lock once the directory exists;
        // the synchronized method checks again for callers that raced past this test.
        if (!directory.exists()) {
            syncCreatePOIFilesDirectory(directory);
        }
    }

    private static synchronized void syncCreatePOIFilesDirectory(File directory) {
        if (directory.exists()) {
            return;
        }
        directory.mkdirs();
    }

    /**
     * 导出方法
     *
     * @param fileName 文件名
     * @param workbook 工作表
     * @param req      请求
     * @param res      响应
     * @throws Exception
     */
    public static void doExport(String fileName, SXSSFWorkbook workbook, HttpServletRequest req,
                                HttpServletResponse res) throws Exception {
        // The name is encoded before the headers are written, and the stream is wrapped by
        // ExportHandleUtils for the WIDGET_EXCEL type.
        fileName = getEncodedFileName(fileName, req);
        setExcel2007Content(res, fileName);

        OutputStream outputStream = ExportHandleUtils.handleOutputStream(res.getOutputStream(), ExportType.WIDGET_EXCEL);
        // Disabling happens just before the try and restoring in finally, so each disable is
        // matched by one restore even when writing fails.
        disableInflateRatioCheck();
        try {
            doExport(workbook, outputStream);
        } catch (Exception e) {
            // Write errors are logged and not rethrown, so the caller returns normally after the
            // headers have already been set.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            // The output stream is closed before the ratio is restored.
            com.fr.general.IOUtils.close(outputStream);
            restoreInflateRatioCheck();
        }
    }

    /**
     * A ratio of 0 turns off POI's zip-bomb inflate-ratio check while exports write; the previous
     * ratio comes back when the last running export ends.
     */
    private static synchronized void disableInflateRatioCheck() {
        // Example: export A starts, the counter goes 0 to 1, the ratio is saved and set to 0; B
        // starts, 1 to 2; A ends, 2 to 1; B ends, 1 to 0 and the saved ratio is restored.
        if (runningExports++ == 0) {
            savedMinInflateRatio = ZipSecureFile.getMinInflateRatio();
            ZipSecureFile.setMinInflateRatio(0);
        }
    }

    private static synchronized void restoreInflateRatioCheck() {
        if (--runningExports == 0) {
            ZipSecureFile.setMinInflateRatio(savedMinInflateRatio);
        }
    }

    /**
     * 打印调整列宽的总耗时
     *
     * @param generator style生成类
     */
    public static void printExportTime(AbstractExcelStyleGenerator generator) {
        // Logs at info level the adjust-width time the generator has added up.
        FineLoggerFactory
                .getLogger()
                .info("adjustWidth total time cost : " + generator.getAdjustWidthTime());
    }

    /**
     * 导出方法
     *
     * @param workBook     工作表
     * @param outputStream 输出流
     * @throws IOException
     */
    public static void doExport(SXSSFWorkbook workBook, OutputStream outputStream) throws IOException {
        // With a null stream nothing is written, and the workbook is neither disposed nor closed.
        // Otherwise dispose and close run even if write or flush throws, and dispose removes the
        // SXSSF temporary files.
        if (outputStream != null) {
            try {
                workBook.write(outputStream);
                outputStream.flush();
            } finally {
                workBook.dispose();
                workBook.close();
            }
        }
    }

    /**
     * 去掉总行、总列设置
     *
     * @param setting 基本样式
     * @return 去掉总行、总列之后的样式
     */
    public static FineWidgetSetting getNoTotalSetting(FineWidgetSetting setting) {
        // Returns a new setting built from the given one, with row sums and child row sums turned
        // off and the metric style replaced by FineWidgetTableMetricStyle(false, 0, 1).
        final FineWidgetSetting newSetting = new FineWidgetSetting.Builder(setting).setTableStyle(
                new FineWidgetTableStyle.Builder(setting.getTableStyle())
                        .setShowRowSum(false)
                        .setShowChildRowSum(false)
                        .setMetric(new FineWidgetTableMetricStyle(false, 0, 1))
                        .build()).build();
        return newSetting;
    }
}
