/*
 * Base class for exporting a table widget into a streaming Excel workbook. The constructor copies
 * the widget's display flags (row sums, sum on top, list form, child row sums, sum label) and
 * gives the widget to resultCoverService, whose locale setParameter can update later. Besides the
 * body that subclasses build through rowCreator and cellStyleGenerator, it can add a filter sheet
 * that lays out nested filter conditions as a tree of merged And/Or cells, and a picture sheet
 * built from a base64 image. Sheet names are passed through aliasChecker.getAlias.
 * createExportWidgetFilter sets bodyCellStyle, so it must run before getBodyCellStyle returns a
 * style.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetFilter;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.result.ResultShowUtils;
import com.solberix.dashboard.impl.service.export.creator.api.TableCell;
import com.solberix.dashboard.impl.service.export.creator.api.TableRow;
import com.solberix.dashboard.impl.service.export.creator.sheet.ExcelTableCell;
import com.solberix.dashboard.impl.service.export.creator.sheet.ExcelWorkbookRowCreator;
import com.solberix.dashboard.impl.service.export.detail.BIFormatHelper;
import com.solberix.dashboard.impl.service.export.detail.ExcelCellData;
import com.solberix.dashboard.impl.service.export.utils.BIExcelStyleUtils;
import com.solberix.dashboard.impl.service.export.utils.ExportI18nHelper;
import com.solberix.dashboard.impl.transform.FineDataTransformUtils;
import com.solberix.dashboard.impl.transform.strategy.DataTransformStrategyFactory;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.result.convertor.ResultCoverService;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.third.v2.org.apache.poi.ss.usermodel.CellStyle;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Font;
import com.fr.third.v2.org.apache.poi.ss.util.CellRangeAddress;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFRow;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.List;
import java.util.Objects;

public abstract class AbstractWidgetExportExecutor<BEAN extends TableWidgetBean, T, K> implements WidgetExportExecutor<T, K> {

    /**
     * Supplies the widget, the locale, and dimension title text to the rest of the class;
     * setResultCoverService can replace it.
     */
    public ResultCoverService resultCoverService = new ResultCoverService();
    /* transform  row to Excel format */
    protected ExcelWorkbookRowCreator rowCreator;
    /* alias checker */
    protected AliasChecker aliasChecker = new AliasChecker(1);
    /**
     * Never assigned in this class, yet createTargetSheets and setCellData use it, so it must be
     * set before those run.
     */
    protected AbstractExcelStyleGenerator cellStyleGenerator;
    /* format  data to excel format , cell data */
    protected BIFormatHelper biFormatHelper = new BIFormatHelper();
    protected boolean showChildRowSum;
    protected boolean listForm;
    protected String sumRowText;
    /* show sum/total row or not */
    protected boolean showRowSum = true;
    /* workbook being exported */
    protected SXSSFWorkbook workbook = new SXSSFWorkbook(100);
    private ExportParameter parameter;
    private boolean showSumOnTop = false;
    /**
     * Null until createExportWidgetFilter runs; it is then used for every And/Or cell on the
     * filter sheet.
     */
    private CellStyle bodyCellStyle;

    public AbstractWidgetExportExecutor(AbstractTableWidget widget) {
        initWidget(widget);
    }

    /**
     * Reads getWidgetSettings().getTableStyle() without null checks, so the widget must carry
     * both.
     */
    private void initWidget(AbstractTableWidget widget) {
        this.resultCoverService.setWidget(widget);
        this.setShowRowSum(widget.isShowRowSum());
        this.setShowSumOnTop(widget.isSummaryValueRowOnTop());
        // form 3 is the list form
        this.setListForm(CompareUtils.isEqual(Integer.valueOf(widget.getWidgetSettings().getTableStyle().getForm()), Integer.valueOf(3)));
        this.setShowChildRowSum(widget.getWidgetSettings().getTableStyle().isShowChildRowSum());
        this.setSumRowText(widget.getWidgetSettings().getTableStyle().getSumRowText());
    }

    @Override
    public boolean isShowChildRowSum() {
        return showChildRowSum;
    }

    @Override
    public void setShowChildRowSum(boolean showChildRowSum) {
        this.showChildRowSum = showChildRowSum;
    }

    @Override
    public boolean isListForm() {
        return listForm;
    }

    @Override
    public void setListForm(boolean listForm) {
        this.listForm = listForm;
    }

    @Override
    public String getSumRowText() {
        return sumRowText;
    }

    @Override
    public void setSumRowText(String sumRowText) {
        this.sumRowText = sumRowText;
    }

    /**
     * @param fileName sheet Name
     * @return correct safe SheetName
     */
    protected String getSheetName(String fileName) {
        // The name is first made sheet-safe and then passed through the alias checker.
        return this.aliasChecker.getAlias(FineExportUtils.createSafeSheetName(fileName));
    }

    /**
     * create new workbook
     */
    @Override
    public void initWorkbook() {
        // Calls createPOIFilesDirectory before creating the new workbook, which replaces the
        // current one.
        FineExportUtils.createPOIFilesDirectory();
        this.workbook = new SXSSFWorkbook(100);
    }

    /**
     * use the given workbook, or a new one if it is null
     *
     * @param workbook
     */
    @Override
    public void initWorkbook(SXSSFWorkbook workbook) {

        FineExportUtils.createPOIFilesDirectory();
        // A null argument falls back to a new workbook with the same 100-row window.
        if (workbook == null) {
            workbook = new SXSSFWorkbook(100);
        }
        this.workbook = workbook;

    }

    protected String getSummaryText() {

        // A non-empty custom sum text wins. Otherwise the localized "BI-Design_Total" text for the
        // resultCoverService locale is used.
        return StringUtils.isNotEmpty(getSumRowText()) ? getSumRowText() : InterProviderFactory.getProvider().getLocText("BI-Design_Total", resultCoverService.getLocale());

    }

    public void setWorkbook(SXSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    public void setAliasChecker(AliasChecker aliasChecker) {
        this.aliasChecker = aliasChecker;
    }


    public String engineResultToExcelViewData(Object data) {
        return DataTransformUtils.formatData(data);
    }

    /**
     * writes the widget filters into their own sheet, if there are any
     *
     * @param workBook
     * @param exportWidgetBean
     * @return 2 if a filter sheet was created, otherwise 1
     */

    @Override
    public int createExportWidgetFilter(SXSSFWorkbook workBook, ExportWidgetBean exportWidgetBean) {

        // A fresh body style is created in the given workbook on every call, even when no filter
        // sheet is written.
        bodyCellStyle = getBodyStyle(workBook);
        int page = 1;
        if (exportWidgetBean != null) {
            List<ExportWidgetFilter> filters = exportWidgetBean.getFilterValue();
            if (CollectionUtils.isNotEmpty(filters)) {
                // Top-level filters all start in column 0, and each one begins on the row after
                // the previous one ends.
                int currentRowIndex = 0;
                int currentColIndex = 0;
                SXSSFSheet sheet = workBook.createSheet(this.aliasChecker.getAlias(getSheetNameByFilter()));
                //create first node
                for (ExportWidgetFilter filter : filters) {
                    currentRowIndex = createFilterData(sheet, filter, currentRowIndex, currentColIndex);
                }
                page = page + 1;
            }
        }
        return page;
    }

    private String getSheetNameByFilter() {

        // With this class's getFileName the prefix comes from an empty string; subclasses may
        // override it.
        return FineExportUtils.createSafeSheetName(getFileName()) + "_" + InterProviderFactory.getProvider().getLocText("BI-Foundation_Export_Filter_Sheet");
    }

    @Override
    public void createExportWidgetPic(SXSSFWorkbook workbook, ExportWidgetBean exportWidgetBean) {
        String sheetName;
        try {
            // A picture sheet is created only when the bean carries non-empty base64 data. A
            // FineEngineException from the helpers is rethrown unchecked.
            sheetName = ExportI18nHelper.getExportDashboardPictureName();
            if (exportWidgetBean != null && StringUtils.isNotEmpty(exportWidgetBean.getBase64())) {
                SXSSFSheet sheet = workbook.createSheet(this.aliasChecker.getAlias(sheetName));
                FineExportUtils.createSheetPicture(exportWidgetBean.getBase64(), workbook, sheet);
            }
        } catch (FineEngineException e) {
            throw new RuntimeException("Export Excel error ！", e);
        }
    }

    /**
     * Recursive layout. Type 1 is a leaf: its text goes in one row at colIndex. Any other type is
     * a group: its children are laid out from the same row, one column to the right, then the
     * group cell at colIndex is merged down over their rows and labelled And for type 34,
     * otherwise Or. The method returns the next free row. Example: an And group with two leaves at
     * row 0, col 0 puts the leaves at (0,1) and (1,1), merges rows 0–1 in column 0, and returns 2.
     * A group with no children writes nothing and returns rowIndex.
     */
    private int createFilterData(SXSSFSheet sheet, ExportWidgetFilter filter, int rowIndex, int colIndex) {
        int currentRowIndex = rowIndex;
        int currentColIndex = colIndex;
        if (filter.getType() == 1) {
            SXSSFRow row = sheet.createRow(currentRowIndex);
            SXSSFCell cell = row.createCell(currentColIndex);
            // Leaf text is adapted by cellContentAdapter and then formatted by DataTransformUtils;
            // leaf cells get no style.
            cell.setCellValue(engineResultToExcelViewData(BIExcelStyleUtils.cellContentAdapter(filter.getText())));
            currentRowIndex = currentRowIndex + 1;
        } else {
            List<ExportWidgetFilter> filters = filter.getChildren();
            if (CollectionUtils.isNotEmpty(filters)) {
                for (ExportWidgetFilter cf : filters) {
                    currentRowIndex = createFilterData(sheet, cf, currentRowIndex, currentColIndex + 1);
                }
                //start merge the cell value
                int cellRowSize = currentRowIndex - rowIndex;
                // A single child row needs no merge, because a merged region must span more than
                // one cell.
                if (cellRowSize > 1) {
                    CellRangeAddress cellRangeAddress = new CellRangeAddress(rowIndex, currentRowIndex - 1, colIndex, colIndex);
                    sheet.addMergedRegion(cellRangeAddress);

                }
                //create the and/or node
                SXSSFRow row = sheet.getRow(rowIndex);
                // Normally the first child has already created this row. If getRow returns null,
                // the row is created here and the next free row becomes the one below it.
                if (row == null) {
                    row = sheet.createRow(rowIndex);
                    currentRowIndex = rowIndex + 1;
                }
                SXSSFCell cell = row.createCell(colIndex);
                cell.setCellStyle(getBodyCellStyle());
                if (filter.getType() == 34) {
                    cell.setCellValue(InterProviderFactory.getProvider().getLocText("BI-Basic_And"));
                } else {
                    cell.setCellValue(InterProviderFactory.getProvider().getLocText("BI-Basic_Or"));
                }
            }
        }
        return currentRowIndex;
    }


    /**
     * Each call adds a new style and a new font to wb. A font height of 200 is in twentieths of a
     * point, which is 10 pt.
     */
    public CellStyle getBodyStyle(SXSSFWorkbook wb) {

        CellStyle cellStyle = wb.createCellStyle();
        // horizontal center, vertical center
        cellStyle.setAlignment((short) 2);
        cellStyle.setVerticalAlignment((short) 1);
        Font font = wb.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_NORMAL);
        font.setFontHeight((short) 200);
        cellStyle.setFont(font);
        return cellStyle;
    }

    public CellStyle getBodyCellStyle() {

        return bodyCellStyle;
    }


    protected String getFileName() {

        return "";
    }


    /**
     * Returns the first non-null of the bean's name and the widget name, as chosen by
     * CollectionUtils.firstNotNull.
     */
    protected String getFileName(AbstractTableWidget<BEAN> widget) {
        return CollectionUtils.firstNotNull(widget.getValue().getName(), widget.getWidgetName());
    }

    public ExportParameter getParameter() {
        return parameter;
    }

    /**
     * The locale is updated only when both the parameter and its Parameters are present; otherwise
     * the previous locale stays.
     */
    public void setParameter(ExportParameter parameter) {
        if (parameter != null) {
            Parameters parameters = parameter.getParameters();
            if (parameters != null) {
                resultCoverService.setLocale(parameters.getLocale());
            }
        }
        this.parameter = parameter;
    }

    public boolean isShowRowSum() {
        return showRowSum;
    }

    public void setShowRowSum(boolean showRowSum) {
        this.showRowSum = showRowSum;
    }


    public boolean isShowSumOnTop() {
        return showSumOnTop;
    }

    public void setShowSumOnTop(boolean showSumOnTop) {
        this.showSumOnTop = showSumOnTop;
    }

    /**
     * Each call builds a new row creator for the named sheet and replaces the stored one.
     */
    public ExcelWorkbookRowCreator getRowCreator(SXSSFWorkbook workBook, String sheetName) {

        this.rowCreator = new ExcelWorkbookRowCreator(workBook, sheetName);
        return this.rowCreator;
    }

    public void setRowCreator(ExcelWorkbookRowCreator rowCreator) {
        this.rowCreator = rowCreator;
    }

    public void setDimensionTitleText(SXSSFCell cell, FineDimension dimension) throws Exception {

        String text = resultCoverService.getDimensionTitleText(dimension);
        cell.setCellValue(text);
    }

    public ResultCoverService getResultCoverService() {
        return resultCoverService;
    }

    public void setResultCoverService(ResultCoverService resultCoverService) {
        this.resultCoverService = resultCoverService;
    }

    /**
     * Writes one summary cell per target, taken from engineResult's summary values, from
     * currentColIndex rightward, and returns the next free column. For example, start column 3
     * with targetSize 2 fills columns 3 and 4 and returns 5. A null result or an empty summary
     * array writes nothing and returns currentColIndex. targetSize must not exceed the length of
     * either targets or the summary array.
     */
    protected int createTargetSheets(int currentColIndex, BIGroupNode engineResult, TableRow row, List<FineTarget> targets, int targetSize, int currentRowIndex) {
        int col = currentColIndex;
        Number[] numbers;
        if (engineResult != null && CollectionUtils.isNotEmptyArray(numbers = engineResult.getSummaryValue())) {
            for (int i = 0; i < targetSize; i++) {
                FineTarget target = targets.get(i);
                TableCell cell = row.createCell(col);
                if (cell instanceof ExcelTableCell) {
                    /* get target format by widget always contain target settings */
                    DimensionSettingsBean settingsBean = cellStyleGenerator.getDimensionSettingsBean(target.getId());
                    ExcelCellData cellData;
                    // A target without authority is shown as "***" with the General format instead
                    // of its value.
                    if (!target.isAuthority()) {
                        String value = "***";
                        String format = "General";
                        cellData = ExcelCellData.createCellData(value, format);
                    } else {
                        cellData = biFormatHelper.format(numbers[i], settingsBean);
                    }
                    // currentRowIndex is passed both as the row index and as the cell type, so the
                    // style chosen depends on the row number.
                    setCellData(cellData, currentRowIndex, col, currentRowIndex, cell.getCell());
                } else {
                    // Cells that are not ExcelTableCell get plain text: the value is formatted for
                    // the target, then passed through the authority strategy.
                    String formatTargetValue = FineDataTransformUtils.getFormatTargetValue(numbers[i], target, this.resultCoverService.getWidget());
                    Object value = getAuthorityCellValue((FineDimensionAndTarget) target, formatTargetValue);
                    if (!NullUtils.isNull(value)) {
                        cell.setCellValue(value.toString());
                    }
                }
                col++;
            }
        }
        return col;
    }

    /**
     * Mutates cellData with its position and type before the generator writes the value, the style
     * and, for row 0, the width.
     */
    protected void setCellData(ExcelCellData cellData, int rowIndex, int col, int cellType, SXSSFCell cell) {

        cellData.setRowIndex(rowIndex);
        cellData.setColIndex(col);
        cellData.setCellType(cellType);
        cellStyleGenerator.setCell(cellData, cell);
    }

    /**
     * Top and bottom placement exclude each other. Both require at least one target,
     * needShowTotal(childLen), and showRowSum.
     */
    protected boolean showSummaryOnTop(int targetLen, int childLen) {
        return this.showSummary(targetLen, childLen) && this.isShowSumOnTop();
    }

    protected boolean showSummaryOnBottom(int targetLen, int childLen) {
        return this.showSummary(targetLen, childLen) && !this.isShowSumOnTop();
    }

    private boolean showSummary(int targetLen, int childLen) {
        return targetLen > 0 && ResultShowUtils.needShowTotal(childLen) && this.isShowRowSum();
    }

    /**
     * A null field returns the value unchanged. Otherwise the strategy chosen by the field's
     * authority flag converts the value.
     */
    protected Object getAuthorityCellValue(FineDimensionAndTarget field, Object cellValue) {
        if (Objects.nonNull(field)) {
            return DataTransformStrategyFactory.getAuthorityDataStrategy(field.isAuthority()).getDataObject(cellValue);
        }
        return cellValue;
    }

    /**
     * The dimension formats the node's raw data first, then the authority rule is applied to the
     * formatted value.
     */
    protected Object getAuthorityCellValue(BIGroupNode node, FineDimension dimension) {
        Object value = FineDataTransformUtils.dimensionDataFormat(dimension, node.getData());
        return this.getAuthorityCellValue((FineDimensionAndTarget) dimension, value);
    }
}
