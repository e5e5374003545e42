/*
 * Exports a table widget's grouped result tree into one Excel sheet. The sheet has a title row of
 * dimension and target headings, then one row for each leaf group node, and optional summary rows
 * for each group. The constructors call init, which keeps only the used dimensions and targets.
 * getWorkBook then runs createExcel, which trims the extra targets, opens the sheet and hands off
 * to createSheetExcel. createWork walks the tree recursively: a node's depth picks its dimension
 * column, and the index it returns is the next free row. In list form each row repeats its
 * ancestors' values through createParentCell; otherwise a parent cell is merged down over its
 * children's rows.
 */
package com.solberix.dashboard.impl.service.export.table;

import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.AbstractWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.ExcelFineTargetStyleGenerator;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.creator.api.TableCell;
import com.solberix.dashboard.impl.service.export.creator.api.TableRangeAddress;
import com.solberix.dashboard.impl.service.export.creator.api.TableRow;
import com.solberix.dashboard.impl.service.export.creator.sheet.WorkbookRowCreator;
import com.solberix.dashboard.impl.service.export.detail.ExcelCellData;
import com.solberix.dashboard.impl.service.export.utils.ExcelColumnType;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.result.convertor.ResultCoverService;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TableWidgetExportExecutor extends AbstractWidgetExportExecutor<TableWidgetBean, TableWidget, BIGroupNode> {
    private TableWidget widget;
    private List<FineDimension> dimensions;
    private List<FineTarget> targets;
    /**
     * Number of leading entries of targets that get exported. init sets it to the used target
     * count minus the key count of the extra-target map. setDimensionAndTarget resets it to the
     * length of the list it is given.
     */
    private int targetLenWithoutExtraTarget;
    /**
     * Only its key count is read, in init.
     */
    private Map<String, Integer> extraTarget;

    /**
     * Builds a workbook of its own through initWorkbook, unlike the constructor below.
     */
    public TableWidgetExportExecutor(TableWidget widget) {
        super((AbstractTableWidget) widget);
        this.initWorkbook();
        this.init(widget);
    }

    /**
     * Takes the alias checker and workbook from the caller, so this executor writes its sheet into
     * that workbook.
     */
    public TableWidgetExportExecutor(TableWidget widget, AliasChecker aliasChecker, SXSSFWorkbook workbook) {
        super((AbstractTableWidget) widget);
        super.setAliasChecker(aliasChecker);
        this.initWorkbook(workbook);
        this.init(widget);
    }

    @Override
    public String getExcelFileName() {
        return CollectionUtils.firstNotNull(widget.getValue().getName(), widget.getTableName());
    }

    @Override
    public SXSSFWorkbook getWorkBook(BIGroupNode engineResult, ExportParameter parameter) {
        // createExcel must run first, because createSheetExcel creates the cellStyleGenerator that
        // printExportTime then reads.
        this.createExcel(engineResult, parameter.getExportWidgetBean());
        FineExportUtils.printExportTime(cellStyleGenerator);
        return workbook;
    }

    /**
     * Row 0 always holds the titles. When the root has children, createWork fills the body from
     * row 1, column 0. With no children, only row 1 follows, holding the summary text and the
     * root's target values.
     */
    public void createSheetExcel(WorkbookRowCreator rowCreator, List<FineDimension> dimensions, List<FineTarget> targets, BIGroupNode engineResult) {
        this.setDimensionAndTarget(dimensions, targets);
        // A new style generator is made on each call, and it must exist before createTitle, which
        // styles every heading through it.
        cellStyleGenerator = new ExcelFineTargetStyleGenerator(targets, this.workbook.getXSSFWorkbook(), resultCoverService.getWidget());
        int rowIndex = 0;
        int columnIndex = 0;
        TableRow titleRow = rowCreator.createRow(rowIndex++);
        createTitle(titleRow, dimensions, targets);
        int targetLen = targets.size();
        int childLen = engineResult.getChildLength();
        if (childLen > 0) {
            createWork(rowCreator, engineResult, dimensions, rowIndex, columnIndex, targetLen, 0);
        } else {
            int dimensionSize = dimensions.size();
            // With no data rows, the summary label spans all dimension columns; for example, 3
            // dimensions merge columns 0..2 of row 1.
            if (dimensionSize > 1) {
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(rowIndex, rowIndex, columnIndex, dimensionSize - 1);
                rowCreator.addMergedRegion(cellRangeAddress);
            }
            // With no targets, no data row is created, though the merge above has already been
            // added.
            if (targetLen != 0) {
                TableRow row = rowCreator.createRow(rowIndex);
                if (dimensionSize != 0) {
                    TableCell cell = row.createCell(columnIndex);
                    cellStyleGenerator.setCell(cell.getCell(), getSummaryText(), ExcelColumnType.HEAD.getValue(), rowIndex, columnIndex);
                }
                // Target values start right after the dimension columns, at column dimensionSize.
                createTargetSheets(dimensionSize, engineResult, row, targets, targetLen, ExcelColumnType.HEAD.getValue());
            }
        }
    }

    /**
     * Replaces the target list with the one passed in. After createExcel, this.targets holds only
     * the trimmed list, and targetLenWithoutExtraTarget equals its length.
     */
    private void setDimensionAndTarget(List<FineDimension> dimensions, List<FineTarget> targets) {
        this.dimensions = dimensions;
        this.targets = targets;
        targetLenWithoutExtraTarget = CollectionUtils.length(targets);
    }

    public void createExcel(BIGroupNode engineResult, ExportWidgetBean widgetBean) {
        // Copies only the leading targetLenWithoutExtraTarget targets, so the trailing entries, as
        // many as the extra-target map has keys, are left out of the export.
        List<FineTarget> exportTarget = new ArrayList<>();
        for (int i = 0; i < targetLenWithoutExtraTarget; i++) {
            exportTarget.add(targets.get(i));
        }
        this.rowCreator = getRowCreator(workbook, getSheetName(getFileName()));
        this.createSheetExcel(rowCreator, dimensions, exportTarget, engineResult);
        this.createExportWidgetFilter(workbook, widgetBean);
        this.createExportWidgetPic(workbook, widgetBean);
    }

    public void init(TableWidget widget) {
        this.widget = widget;
        this.setResultCoverService(new ResultCoverService(widget));
        // Only dimensions and targets marked used are kept, in list order, and that order fixes
        // their column order in the sheet.
        this.dimensions = (List) widget.getDimensionList().stream().filter(FineDimensionAndTarget::isUsed).collect(Collectors.toList());
        this.targets = (List) widget.getTargetList().stream().filter(FineDimensionAndTarget::isUsed).collect(Collectors.toList());
        this.extraTarget = widget.getExtraTarget();
        // For example, 5 used targets and 2 extra-target keys give 3 exported targets.
        this.targetLenWithoutExtraTarget = targets.size() - extraTarget.keySet().size();
        this.setShowRowSum(widget.isShowRowSum());
        this.setShowSumOnTop(widget.isSummaryValueRowOnTop());
    }

    /**
     * Dimension titles fill columns 0..n-1 and target titles follow from column n, matching the
     * layout of the body rows.
     */
    private void createTitle(TableRow titleRow, List<FineDimension> dimensions, List<FineTarget> targets) {
        int col = 0;
        for (FineDimension dimension : dimensions) {
            SXSSFCell cell = titleRow.createCell(col).getCell();
            String text = resultCoverService.getDimensionTitleText(dimension);
            cellStyleGenerator.setCell(cell, text, ExcelColumnType.HEAD.getValue(), 0, col++);
        }
        if (CollectionUtils.isNotEmpty(targets)) {
            for (FineTarget target : targets) {
                SXSSFCell cell = titleRow.createCell(col).getCell();
                String text = resultCoverService.getTargetTitleText(target);
                cellStyleGenerator.setCell(cell, text, ExcelColumnType.HEAD.getValue(), 0, col++);
            }
        }
    }


    /**
     * Writes the subtree of engineResult starting at rowIndex and returns the next free row. For a
     * non-root node, columnIndex is its depth minus one: the node writes its value in that column,
     * and its children use the next column. Example with dimensions Region and City, node A
     * holding leaves a1 and a2, no summaries, not list form: A writes column 0 of row 1, a1 fills
     * row 1 and a2 fills row 2 from column 1, rows 1..2 of column 0 are merged, and 3 is returned.
     */
    private int createWork(WorkbookRowCreator rowCreator, BIGroupNode engineResult, List<FineDimension> dimensions, int rowIndex, int columnIndex, int targetLen, int childIndex) {
        //当前合并单元格的首行行号.
        int currentRowIndex = rowIndex;
        int currentColumnIndex = columnIndex;
        TableRow row = null;

        int childLen = engineResult.getChildLength();
        int dimensionLen = dimensions.size();
        if (childLen > 0) {
            //创建维度行.
            if (!engineResult.isRoot()) {
                row = rowCreator.createRow(rowIndex);
                TableCell cell = row.createCell(columnIndex);
                //创建维度行.
                FineDimension fineDimension = dimensions.get(columnIndex);
                Object value = getAuthorityCellValue(engineResult, fineDimension);
                //写入单元格.
                ExcelCellData cellData = biFormatHelper.format(value, (FineDimensionAndTarget) fineDimension);
                setCellData(cellData, rowIndex, columnIndex, rowIndex, cell.getCell());
                currentColumnIndex++;
            }

            //生成顶部合计行.
            if (showSummaryOnTop(targetLen, childLen)) {
                if (engineResult.isRoot()) {
                    createSummaryRow(currentRowIndex++, currentColumnIndex, dimensionLen, engineResult, rowCreator, ExcelColumnType.HEAD.getValue());
                } else if (showChildRowSum) {
                    createSummaryRow(currentRowIndex++, currentColumnIndex, dimensionLen, engineResult, rowCreator, ExcelColumnType.SUM.getValue());
                }
            }

            //递归生成子节点.
            for (int i = 0; i < childLen; i++) {
                // Each child starts on the row its previous sibling returned.
                BIGroupNode child = engineResult.getChild(i);
                // In list form, the child's value and its ancestors' values are written on the
                // child's first row instead of being merged.
                if (isListForm()) {
                    createParentCell(rowCreator, dimensions, currentRowIndex, currentColumnIndex, child, currentRowIndex);
                }
                currentRowIndex = createWork(rowCreator, child, dimensions, currentRowIndex, currentColumnIndex, targetLen, i);

            }

            //生成底部合计行.
            if (showSummaryOnBottom(targetLen, childLen)) {
                if (engineResult.isRoot()) {
                    createSummaryRow(currentRowIndex, currentColumnIndex++, dimensionLen, engineResult, rowCreator, ExcelColumnType.HEAD.getValue());
                } else if (showChildRowSum) {
                    createSummaryRow(currentRowIndex, currentColumnIndex++, dimensionLen, engineResult, rowCreator, ExcelColumnType.SUM.getValue());
                } else {
                    currentRowIndex--;
                }
            } else {
                currentRowIndex--;
            }

            if (!isListForm()) {
                //合并单元格.
                int cellRowSize = currentRowIndex - rowIndex;
                if (cellRowSize > 0 && !engineResult.isRoot()) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(rowIndex, currentRowIndex, columnIndex, columnIndex);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
            }

        } else {
            //创建维度行.
            row = rowCreator.createRow(currentRowIndex);
            TableCell cell = row.createCell(currentColumnIndex);
            //创建维度行.
            FineDimension fineDimension = dimensions.get(currentColumnIndex);
            Object value = getAuthorityCellValue(engineResult, fineDimension);
            //写入单元格.
            ExcelCellData cellData = biFormatHelper.format(value, (FineDimensionAndTarget) fineDimension);
            setCellData(cellData, currentRowIndex, currentColumnIndex++, currentRowIndex, cell.getCell());

            //创建指标.
            createTargetSheets(currentColumnIndex, engineResult, row, targets, targetLen, currentRowIndex);
        }
        return currentRowIndex + 1;
    }


    /**
     * Writes on row currentRowIndex the value of child at column currentColumnIndex, then each
     * ancestor's value one column further left, climbing one parent per column. In list form it
     * stops after column 0; otherwise it stops before column 0, which the merged ancestor cell
     * covers. Nothing is written for a node without a parent, such as the root.
     */
    private void createParentCell(WorkbookRowCreator rowCreator, List<FineDimension> dimensions, int currentRowIndex, int currentColumnIndex, BIGroupNode child, int type) {
        int col = currentColumnIndex;
        TableRow row = rowCreator.createRow(currentRowIndex);
        //导出父维度.
        if (child.getParent() != null) {
            BIGroupNode parent = child;
            int flag = isListForm() ? -1 : 0;
            while (col > flag) {
                TableCell cell = row.createCell(col);
                FineDimension fineDimension = dimensions.get(col);
                Object value = getAuthorityCellValue(parent, fineDimension);
                //写入单元格.
                ExcelCellData cellData = biFormatHelper.format(value, (FineDimensionAndTarget) fineDimension);
                setCellData(cellData, currentRowIndex, col--, type, cell.getCell());
                parent = parent.getParent();
            }
        }
    }

    /**
     * Builds a summary row for engineResult: ancestor values to the left, a summary label at
     * currentColumnIndex merged to the last dimension column, then target values from column
     * dimensions.size(). Example in list form with 3 dimensions and a node at depth 1: the node's
     * value fills column 0, the label at column 1 merges columns 1..2, and targets start at column
     * 3.
     */
    private void createSummaryRow(int currentRowIndex, int currentColumnIndex, int dimensionLen, BIGroupNode engineResult, WorkbookRowCreator rowCreator, int type) {
        createParentCell(rowCreator, dimensions, currentRowIndex, currentColumnIndex - 1, engineResult, type);

        //合并结点值行的单元格.
        int cellColSize = getColSizeToTarget(engineResult, dimensionLen);

        //生成合计行.
        TableRow row = rowCreator.createRow(currentRowIndex);
        //合并行.
        if (cellColSize > 1) {
            TableRangeAddress address = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, currentColumnIndex, currentColumnIndex + cellColSize - 1);
            rowCreator.addMergedRegion(address);
        }

        TableCell cell = row.createCell(currentColumnIndex);

        String sumText = getSummaryText();
        cellStyleGenerator.setCell(cell.getCell(), sumText, type, currentRowIndex, currentColumnIndex++);
        cell.setCellStyle(cellStyleGenerator.getCellStyle(type));

        //生成合计行的指标.
        createTargetSheets(dimensions.size(), engineResult, row, targets, targetLenWithoutExtraTarget, type);
    }


    /**
     * Counts the ancestors of engineResult, which is its depth with the root at 0, and subtracts
     * that count from dimensionSize to get the label's column span. With 3 dimensions, the root
     * spans 3 columns and a child of the root spans 2.
     */
    private int getColSizeToTarget(BIGroupNode engineResult, int dimensionSize) {
        BIGroupNode temp = engineResult.getParent();
        int size = 0;
        while (temp != null) {
            temp = temp.getParent();
            size++;
        }
        return dimensionSize - size;
    }

    @Override
    protected String getFileName() {
        // createExcel derives the sheet name from this result.
        return this.getFileName((AbstractTableWidget) widget);
    }
}
