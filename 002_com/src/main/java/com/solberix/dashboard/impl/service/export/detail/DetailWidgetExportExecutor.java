/*
 * Writes a detail widget's query result into an SXSSF workbook as one or more sheets. Construction
 * picks the export columns and builds the cell style generator, and each getWorkBook call then
 * runs createExcel. createExcel first creates the producer and the shared TableCellIterator, then
 * createTableData drains that iterator into rows, and finally filter and picture content is added.
 * Every sheet this executor names is recorded in sheetNameSet, so that hitting the cell limit can
 * remove exactly those sheets before the exception propagates.
 */
package com.solberix.dashboard.impl.service.export.detail;

import com.solberix.common.api.datasource.export.ExcelRestriction;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.execute.FineExcelOutOfMaxCellException;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.excel.stream.BIDetailExcelExportExecutor;
import com.solberix.dashboard.excel.stream.BIExcelDetailExport;
import com.solberix.dashboard.excel.stream.StreamPagedIterator;
import com.solberix.dashboard.excel.stream.TableCellIterator;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.AbstractWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.ExcelDimensionStyleGenerator;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.utils.ExcelColumnType;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFRow;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class DetailWidgetExportExecutor extends AbstractWidgetExportExecutor<DetailWidgetBean, FineDetailWidget, BIDetailResult> {
    /**
     * Source of the dimension list, the extra-target map and the file name; set once in init.
     */
    private FineDetailWidget widget;
    private List<FineDimension> dimensions;
    /**
     * Recreated by every createExcel call, together with tableCellIterator, so each export starts
     * from a fresh producer and iterator.
     */
    private BIExcelDetailExport biExcelDetailExport;
    private TableCellIterator tableCellIterator;
    private String fileName;
    /**
     * Names of all sheets created here, including overflow sheets, used by clearExistedSheet to
     * undo a failed export.
     */
    private Set<String> sheetNameSet = new HashSet<String>();


    /**
     * init of widget VO
     *
     * @param widget
     */
    public DetailWidgetExportExecutor(FineDetailWidget widget) {
        super(widget);
        // The workbook must exist before init runs, because init reads this.workbook to build the
        // style generator.
        initWorkbook();
        init(widget);
    }


    /**
     * Uses a workbook supplied by the caller, so this widget's sheets are added next to whatever
     * that workbook already holds.
     */
    public DetailWidgetExportExecutor(FineDetailWidget widget, AliasChecker aliasChecker, SXSSFWorkbook workbook) {
        super(widget);
        super.setAliasChecker(aliasChecker);
        initWorkbook(workbook);
        init(widget);
    }

    @Override
    public SXSSFWorkbook getWorkBook(BIDetailResult engineResult, ExportParameter parameter) throws FineEngineException {
        // The workbook is returned even if it already held other sheets; only the sheets created
        // by this call are new.
        createExcel(engineResult, parameter.getExportWidgetBean());
        FineExportUtils.printExportTime(cellStyleGenerator);
        return workbook;
    }

    private void createProductThread(final BIDetailResult engineResult) {
        // The iterator is sized from the result's column and row counts, and the producer built on
        // the next line feeds the same instance.
        tableCellIterator = new TableCellIterator(engineResult.columnSize(), engineResult.rowSize());
        biExcelDetailExport = new BIExcelDetailFormatProduct(engineResult, getExportDimensions(dimensions, widget), tableCellIterator);
    }

    @Override
    public String getExcelFileName() {
        return getFileName();
    }

    public void createExcel(final BIDetailResult engineResult, ExportWidgetBean widgetBean) throws FineEngineException {
        // Must run first, because createTableData reads biExcelDetailExport and tableCellIterator,
        // and both are only assigned here.
        createProductThread(engineResult);
        createTableData();
        createExportWidgetFilter(workbook, widgetBean);
        createExportWidgetPic(workbook, widgetBean);
    }


    public void createTableData() throws FineEngineException {
        // Row 0 of the first sheet is the title row, so data on this sheet starts at row 1.
        SXSSFSheet sheet = workbook.createSheet(getSheetNameWithRecord(getFileName()));
        int rowIndex = 0;
        // Counts data rows across all sheets and never resets, unlike rowIndex, so the cell-limit
        // check sees the whole export.
        int rowCount = 0;
        SXSSFRow titleRow = sheet.createRow(rowIndex++);
        List<FineDimension> exportDimensions = getExportDimensions(dimensions, widget);
        setExcelTitle(exportDimensions, titleRow);
        int dimensionSize = exportDimensions.size();
        int page = 1;

        // initCell is handed to the shared export executor, while the loop below reads pages from
        // tableCellIterator, the iterator the producer was given.
        BIDetailExcelExportExecutor.INSTANCE.submit(() -> biExcelDetailExport.initCell());

        while (tableCellIterator.hasNext()) {
            StreamPagedIterator<List<ExcelCellData>> streamPagedIterator = tableCellIterator.next();
            while (streamPagedIterator.hasNext()) {
                // start a new sheet once the xlsx row limit is reached
                if (rowIndex > 1048575) {
                    // Overflow sheets are named fileName_1, fileName_2 and so on, and they start
                    // at row 0 without a title row.
                    String sheetName = getFileName() + "_" + page ++;
                    sheet = workbook.createSheet(getSheetNameWithRecord(sheetName));
                    rowIndex = 0;
                }
                SXSSFRow row = sheet.createRow(rowIndex);
                List<ExcelCellData> cellDataList = streamPagedIterator.next();
                // Only the first dimensionSize entries of each row are written, so each list must
                // hold at least that many entries.
                for (int i = 0; i < dimensionSize; i ++) {
                    ExcelCellData excelCellData = cellDataList.get(i);
                    excelCellData.setRowIndex(rowIndex);
                    excelCellData.setCellType(rowIndex);
                    excelCellData.setColIndex(i);
                    SXSSFCell cell = row.createCell(i);
                    // The cell is created even without a generator, in which case it stays blank.
                    if (cellStyleGenerator != null) {
                        cellStyleGenerator.setCell(excelCellData, cell);
                    }
                }
                rowIndex ++;
                // Example: with 5 export columns, after the 1000th data row the cell count checked
                // is 5 * 1000 = 5000.
                checkCell(dimensionSize * (++ rowCount));
            }
        }
    }

    private void checkCell(long cellCount) throws FineExcelOutOfMaxCellException{
        try {
            // When the limit is exceeded, every sheet this executor created is removed before the
            // same exception is rethrown, so none of them is left half-filled.
            ExcelRestriction.checkCell(cellCount);
        }catch (FineExcelOutOfMaxCellException e) {
            clearExistedSheet();
            throw e;
        }
    }

    private void clearExistedSheet() {
        for (String sheetName : sheetNameSet) {
            try {
                // A sheet that cannot be removed is logged and skipped, so the other sheets are
                // still removed and the original exception still surfaces.
                workbook.removeSheetAt(workbook.getSheetIndex(sheetName));
            } catch (Throwable t) {
                FineLoggerFactory.getLogger().error("remove error sheet " + sheetName + " failed", t);
            }
        }
    }

    private String getSheetNameWithRecord(String fileName) {
        String sheetName = getSheetName(fileName);
        sheetNameSet.add(sheetName);
        return sheetName;
    }

    /**
     * Treats the last N dimensions as extra targets, where N is the number of extraTarget keys,
     * and drops them, then keeps only used ones. Example: 6 dimensions and 2 keys leave indexes 0
     * to 3, and if index 2 is unused the result is 0, 1, 3. If there are more keys than dimensions
     * the range is empty and nothing is exported.
     */
    private List<FineDimension> getExportDimensions(List<FineDimension> dimensions, FineDetailWidget widget) {
        Map<String, Integer> extraTarget = widget.getExtraTarget();
        int dimensionLenWithoutExtraTarget = dimensions.size() - extraTarget.keySet().size();
        List<FineDimension> exportDimensions = new ArrayList<FineDimension>();
        IntStream.range(0, dimensionLenWithoutExtraTarget)
                .filter(index -> dimensions.get(index).isUsed())
                .forEach(index -> exportDimensions.add(dimensions.get(index)));
        return exportDimensions;
    }


    /**
     * Writes one header cell per export dimension in list order, so header column i matches data
     * column i, and returns the dimension types in that order.
     */
    private List<Integer> setExcelTitle(List<FineDimension> dimensions, SXSSFRow titleRow) {
        int index = 0;
        List<Integer> dimensionType = new ArrayList<Integer>();
        for (FineDimension dimension : dimensions) {
            dimensionType.add(dimension.getType());
            SXSSFCell cell = titleRow.createCell(index);
            setDimensionTitleText(cell, dimension, index++);
        }
        return dimensionType;
    }

    public void setDimensionTitleText(SXSSFCell cell, FineDimension dimension, int col) {
        // Dimensions of type 2 or 5 get their header text from getDetailDimensionTitleText; all
        // other types use getDimensionTitleText.
        String text = isNumberDimension(dimension) ? getResultCoverService().getDetailDimensionTitleText(dimension) : getResultCoverService().getDimensionTitleText(dimension);
        cellStyleGenerator.setCell(cell, text, ExcelColumnType.HEAD.getValue(), 0, col);
    }

    private boolean isNumberDimension(FineDimension dimension) {
        return dimension.getType() == 2 || dimension.getType() == 5;
    }

    private void init(FineDetailWidget widget) {
        this.dimensions = widget.getDimensionList();
        this.widget  = widget;
        setFileName(CollectionUtils.firstNotNull(widget.getWidgetName(), widget.getTableName()));
        // Built from the same export dimension list that createTableData uses, so the generator's
        // columns line up with the written cells.
        this.cellStyleGenerator = new ExcelDimensionStyleGenerator(getExportDimensions(dimensions, widget), this.workbook.getXSSFWorkbook(), widget);
    }

    @Override
    protected String getFileName() {
        // The name is derived from the widget through the inherited overload, not read from the
        // fileName field.
        return DetailWidgetExportExecutor.this.getFileName(widget);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
