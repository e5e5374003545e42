/*
 * Writes a cross-table widget's query result into a sheet of a streaming Excel workbook, picking
 * one of four layouts from the number of used row and column dimensions. With both kinds, column
 * dimension titles fill the upper-left block, and a recursive walk of the top (column) tree writes
 * merged header cells and target titles. A second recursive walk of the left (row) tree then
 * writes dimension cells and value cells below them. With only row dimensions the work goes to the
 * plain table exporter; with only column dimensions the sheet is transposed so targets become
 * rows; with neither, target titles and totals fill the first rows. The walks return the next free
 * column or row, and they share the target list, the dimension lists, the result tree and the
 * summary flags fixed in init and createExcel.
 */
package com.solberix.dashboard.impl.service.export.cross;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.result.ResultShowUtils;
import com.solberix.dashboard.impl.service.export.AbstractWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.ExcelFineTargetStyleGenerator;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.creator.api.TableCell;
import com.solberix.dashboard.impl.service.export.creator.api.TableRangeAddress;
import com.solberix.dashboard.impl.service.export.creator.api.TableRow;
import com.solberix.dashboard.impl.service.export.creator.sheet.WorkbookRowCreator;
import com.solberix.dashboard.impl.service.export.detail.BIFormatHelper;
import com.solberix.dashboard.impl.service.export.detail.ExcelCellData;
import com.solberix.dashboard.impl.service.export.table.TableWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.utils.ExcelColumnType;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BICrossLeftNode;
import com.solberix.foundation.api.structure.result.BICrossNode;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Each instance exports one CrossTableWidget: the constructor fixes its dimensions, targets and
 * summary flags, then getWorkBook or createExcel fills the sheet.
 */
public class CrossTableWidgetExportExecutor extends AbstractWidgetExportExecutor<CrossTableBean, CrossTableWidget, BICrossNode> {
    private static final int NO_ROW_DIMENSION_CELL_MERGER_SIZE = 2;
    /**
     * Placeholder text written in the one cell that stands in for target columns when there are no
     * ordinary targets.
     */
    private static final String TARGET_EMPTY = "--";
    /**
     * Whether column total columns are written; copied from the widget in init and read through
     * both showColSum() and isShowColSum().
     */
    private boolean showColSum;
    private CrossTableWidget widget;
    /**
     * Result tree stored by createExcel; createTableSummaryData and the no-row-dimension writers
     * read its top and left nodes, so they only work after createExcel has set it.
     */
    private BICrossNode engineResult;
    /**
     * Used targets minus the widget's extra targets. Every loop reads targets.get(0) up to
     * targetSize - 1, so only the leading entries count as ordinary targets; zero makes most
     * writers emit a single "--" cell instead.
     */
    private int targetSize;
    private List<FineTarget> targets;
    private List<FineDimension> colDimensions;
    /**
     * Counts of used row and column dimensions; exportData picks the layout from whether each is
     * zero.
     */
    private List<FineDimension> rowDimensions;
    private int rowSize;
    private int colSize;
    /**
     * Chooses whether total columns go before their group (true) or after it.
     */
    private boolean showSumOnLeft = false;
    private boolean showChildColSum = false;
    /**
     * 1 when there are row dimensions, else 0; colSize + cellColSize - 1 is the last header row,
     * e.g. colSize 2 with row dimensions gives row 2, where target titles sit.
     */
    private int cellColSize = 0;
    /**
     * Cleared by exportNoRowDimensionTableData when the column tree is empty and no total label is
     * written; exportNoRowDimensionCrossTable then writes no total values.
     */
    private boolean showColSumValue = true;

    public CrossTableWidgetExportExecutor(CrossTableWidget widget) {
        super(widget);
        // initWorkbook must come before init, because init builds the style generator from the
        // workbook field.
        initWorkbook();
        init(widget);
    }

    /**
     * Writes into a workbook supplied by the caller and shares its alias checker, which lets one
     * exporter hand its sheet to another.
     */
    public CrossTableWidgetExportExecutor(CrossTableWidget widget, AliasChecker aliasChecker, SXSSFWorkbook workbook) {
        super(widget);
        super.setAliasChecker(aliasChecker);
        initWorkbook(workbook);
        init(widget);
    }

    @Override
    public SXSSFWorkbook getWorkBook(BICrossNode engineResult, ExportParameter parameter) {
        // Fills the workbook field rather than a new workbook; the parameter only supplies the
        // widget bean that createExcel uses for the filter and picture parts.
        createExcel(workbook, engineResult, parameter.getExportWidgetBean());
        FineExportUtils.printExportTime(cellStyleGenerator);
        return workbook;
    }

    @Override
    public String getExcelFileName() {
        // Uses the widget value's name and falls back to the table name when the first is null.
        return CollectionUtils.firstNotNull(widget.getValue().getName(), widget.getTableName());
    }

    /**
     * 创建横向交叉相关的excel
     *
     * @param workBook
     * @param engineResult  数据引擎获取的值
     * @param widgetBean 导出的组件
     */
    public void createExcel(SXSSFWorkbook workBook, BICrossNode engineResult, ExportWidgetBean widgetBean) {

        // Stored before exportData because several writers read engineResult instead of receiving
        // it as an argument.
        this.engineResult = engineResult;
        // Replaces the generator built in init with one bound to the workbook passed in, so every
        // cell style belongs to that workbook; it must exist before any cell is written.
        cellStyleGenerator = new ExcelFineTargetStyleGenerator(targets, workBook.getXSSFWorkbook(), widget);
        // All writers share this row creator field; the sheet name comes from getFileName.
        rowCreator = getRowCreator(workBook, getSheetName(getFileName()));
        exportData(rowCreator, engineResult);
        // Filter and picture parts are added only after the data rows are complete.
        createExportWidgetFilter(workBook, widgetBean);
        createExportWidgetPic(workBook, widgetBean);
    }

    private void init(CrossTableWidget widget) {
        getResultCoverService().setWidget(widget);
        this.widget = widget;
        // Unused dimensions are dropped here, so rowSize, colSize and every depth-based index
        // below count only used dimensions.
        colDimensions = getUsedDimensionList(widget.getColDimension());
        rowDimensions = getUsedDimensionList(widget.getDimensionList());
        rowSize = rowDimensions.size();
        colSize = colDimensions.size();
        // Any exception while reading or filtering the target list falls back to an empty list
        // instead of failing construction.
        try {
            this.targets = widget.getTargetList()
                    .stream()
                    .filter(FineDimensionAndTarget::isUsed)
                    .collect(Collectors.toList());
        } catch (Exception e) {
            this.targets = new ArrayList<>();
        }
        // For example 5 used targets and an extra-target map with 2 keys give targetSize 3.
        this.targetSize = targets.size() - widget.getExtraTarget().keySet().size();
        cellStyleGenerator = new ExcelFineTargetStyleGenerator(targets, workbook.getXSSFWorkbook(), resultCoverService.getWidget() == null ? widget : resultCoverService.getWidget());
        // Summary flags are copied once from the widget; the setters can still change them before
        // export.
        setShowColSum(widget.isShowColSum());
        setShowChildRowSum(widget.isShowChildRowSum());
        setShowChildColSum(widget.isShowChildColSum());
        setShowSumOnLeft(widget.isSummaryValueRowOnLeft());
        cellColSize = rowSize > 0 ? 1 : 0;


    }

    /**
     * Both kinds of dimension lead to the full cross layout through createTitle; rows only go to
     * the plain table exporter; neither leads to a titles-and-totals block; columns only lead to
     * the transposed layout.
     */
    private void exportData(WorkbookRowCreator rowCreator, BICrossNode engineResult) {
        if (rowSize > 0 && colSize > 0) {
            //创建表头
            createTitle(rowCreator, engineResult);
        } else if (rowSize > 0 && colSize == 0) {
            changeToTableWidgetExport(rowCreator, engineResult);
        } else if (rowSize == 0 && colSize == 0) {
            if (targetSize==0){
                // With no dimensions and no targets only an empty first row is made.
                makeSureRowExist(rowCreator,0);
            }else{
                // xValues is indexed by target first and value position second, the same order
                // createTableSummaryData reads.
                Number[][] xValues = engineResult.getCrossLeftNode().getXValue();
                int cl=xValues[0].length;
                for (int i = 0; i < cl; i++) {
                    for (int j = 0; j < targetSize; j++) {
                        // Target j goes to column j: its title in row 0 and, when row totals are
                        // shown, its formatted value in row 1.
                        FineTarget target=targets.get(j);
                        TableRow row = makeSureRowExist(rowCreator, 0);
                        TableCell cell=row.createCell(j);
                        String text=getResultCoverService().getTargetTitleText(target);
                        cellStyleGenerator.setCell(cell.getCell(),text,ExcelColumnType.HEAD.getValue(),0,j);
                        if (showRowSum){
                            row=makeSureRowExist(rowCreator,1);
                            TableCell tableCell = row.createCell(j);
                            ExcelCellData cellData;
                            // A target the viewer has no authority for shows "***" in Excel's
                            // General format instead of its number; every value writer below keeps
                            // this rule.
                            if (!target.isAuthority()) {
                                String value = "***";
                                String format = "General";
                                cellData = ExcelCellData.createCellData(value, format);
                            } else {
                                Number number = xValues[j][i];
                                DimensionSettingsBean settingsBean = cellStyleGenerator.getDimensionSettingsBean(target.getId());
                                cellData = biFormatHelper.format(number, settingsBean);
                            }
                            setCellData(cellData, 1, j, ExcelColumnType.HEAD.getValue(), tableCell.getCell());
                        }
                    }
                }
            }
        } else {
            exportNoRowDimensionCrossTable(rowCreator);
        }
    }

    /**
     * A TableWidgetExportExecutor that shares this alias checker and workbook writes through this
     * same row creator, using the left node tree and only the ordinary targets. Its cover service
     * is pointed at the cross widget and the row-sum and sum-on-top flags are copied over.
     */
    private void changeToTableWidgetExport(WorkbookRowCreator rowCreator, BICrossNode engineResult) {
        TableWidgetExportExecutor tableWidgetExportExecutor = new TableWidgetExportExecutor(transToTableWidget(widget), aliasChecker, workbook);
        tableWidgetExportExecutor.getResultCoverService().setWidget(widget);
        tableWidgetExportExecutor.setShowRowSum(showRowSum);
        tableWidgetExportExecutor.setShowSumOnTop(isShowSumOnTop());
        tableWidgetExportExecutor.createSheetExcel(rowCreator, rowDimensions, removeExtraTarget(), engineResult.getCrossLeftNode());
    }

    /**
     * Copies the cross widget's full dimension list, settings, full target list and names; column
     * dimensions are not carried over.
     */
    private TableWidget transToTableWidget(CrossTableWidget widget) {
        TableWidget tableWidget = new TableWidget();
        tableWidget.setDimensions(widget.getDimensionList());
        tableWidget.setWidgetSetting(widget.getWidgetSettings());
        tableWidget.setTargets(widget.getTargetList());
        tableWidget.setTableName(widget.getTableName());
        tableWidget.setWidgetName(widget.getWidgetName());
        return tableWidget;
    }

    /**
     * Keeps, in order, the targets whose id is not a key of the widget's extra-target map.
     */
    private List<FineTarget> removeExtraTarget() {
        return targets.stream().filter(x -> !widget.getExtraTarget().containsKey(x.getId())).collect(Collectors.toList());
    }


    /**
     * Filters used dimensions into a new list; when CollectionUtils reports the input empty, the
     * input itself is returned.
     */
    private List<FineDimension> getUsedDimensionList(List<FineDimension> fineDimensions) {
        if (CollectionUtils.isNotEmpty(fineDimensions)) {
            return fineDimensions.stream()
                    .filter(FineDimensionAndTarget::isUsed)
                    .collect(Collectors.toList());
        } else {
            return fineDimensions;
        }
    }

    /**
     * 0-（conRow-1）创建维度列
     * conRow创建指标标题
     * 从conRow开始创建维度和指标数据
     *
     * @param rowCreator 必传 创建行辅助
     */
    public void createTitle(WorkbookRowCreator rowCreator, BICrossNode engineResult) {
        // Next row for a column dimension title; after the loop it equals colSize.
        int index = 0;
        // Column dimension titles in column 0 are merged across all row-dimension columns only
        // when there are at least two of them.
        boolean shouldMergedRow = rowSize > 1;
        //交叉横向表 维度化重命名
        getResultCoverService().setWidget(widget);
        for (int i = 0; i < colSize; i++) {
            FineDimension dimension = colDimensions.get(i);
            String text = getResultCoverService().getDimensionTitleText(dimension);
            if (shouldMergedRow) {
                // Merges row i over columns 0 to rowSize - 1; with rowSize 3 that is columns A to
                // C.
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(i, i, 0, rowSize - 1);
                rowCreator.addMergedRegion(cellRangeAddress);
            }
            TableRow row = rowCreator.createRow(index);
            TableCell cell = row.createCell(0);
            cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), index, 0);
            index++;
        }
        // Row colSize, right under the column dimension block, holds one row dimension title per
        // column; with colSize 2 they land in row 2.
        TableRow row = rowCreator.createRow(colSize);
        for (int i = 0; i < rowSize; i++) {
            FineDimension dimension = rowDimensions.get(i);
            TableCell cell = row.createCell(i);
            String text = getResultCoverService().getDimensionTitleText(dimension);
            cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), colSize, i);
        }
        if (colSize == 0 && targetSize > 0) {
            createTargetTitle(rowCreator, colSize, rowSize);
        }
        // The column header tree starts just after the row-dimension columns, e.g. at column D
        // when rowSize is 3.
        int colIndex = rowSize;
        BIGroupNode top = engineResult.getTop();
        createTopNodeData(top, colIndex, rowCreator, engineResult);

    }

    /**
     * The header tree is written from row 0 first; data then starts at row colSize + 1, below the
     * row holding row dimension and target titles, at column 0.
     */
    private void createTopNodeData(BIGroupNode top, int colIndex, WorkbookRowCreator rowCreator, BICrossNode engineResult) {

        //创建标题表内容
        createTitleTableData(top, 0, colIndex, rowCreator);
        //创建数据表内容和左侧维度内容
        int rowIndex = colSize + 1;
        BICrossLeftNode leftNode = engineResult.getCrossLeftNode();
        exportTableData(rowCreator, rowIndex, 0, leftNode);

    }

    /**
     * Recursively writes the column header tree and returns the next free column. The root writes
     * no cell and its children share its row; every deeper level drops one row. A non-root group
     * cell is merged across all columns of its subtree, with left total columns placed before it
     * and right total columns after its children.
     */
    private int createTitleTableData(BIGroupNode node, int rowIndex, int colIndex, WorkbookRowCreator rowCreator) {
        int childLen = node.getChildLength();
        int currentRowIndex = rowIndex;
        int currentColIndex = colIndex;
        if (childLen > 0) {
            if (isNotRootNode(node)) {
                if (showSummaryOnLeft()) {
                    currentColIndex = createLeftColSummary(currentRowIndex, currentColIndex, node, rowCreator, cellColSize);
                }
                // Span in columns is the leaf count, including child totals when both column sum
                // flags are on, times targetSize; 3 leaves with 2 targets span 6 columns, c to
                // c+5. With no targets the count is reduced by one instead.
                int nl = showColSum() && isShowChildColSum() ? node.getTotalLengthWithSummary() : node.getTotalLength();
                nl = (targetSize == 0) ? nl - 1 : nl * targetSize;
                // A span of one column needs no merge.
                if (nl > 1) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, currentColIndex, currentColIndex + nl - 1);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
                TableRow row = rowCreator.getRow(currentRowIndex);
                TableCell cell = row.createCell(currentColIndex);
                setCellData(node, currentColIndex, currentRowIndex, cell, colDimensions, ExcelColumnType.HEAD.getValue());
            }
            for (int i = 0; i < childLen; i++) {
                BIGroupNode childNode = node.getChild(i);
                // Root children stay on the root's row; deeper children go one row lower.
                if (isRootNode(node)) {
                    currentColIndex = createTitleTableData(childNode, currentRowIndex, currentColIndex, rowCreator);
                } else {
                    currentColIndex = createTitleTableData(childNode, currentRowIndex + 1, currentColIndex, rowCreator);
                }
            }
            if (showSummaryOnRight()) {
                //汇总值在右侧
                currentColIndex = createTitleSummaryRow(currentRowIndex, currentColIndex, node, rowCreator);
            }


        } else if (node.isRoot()) {
            handleRootNode(rowCreator, currentRowIndex, currentColIndex);
        } else {
            currentColIndex = handleLeafNode(node, rowCreator, currentRowIndex, currentColIndex);
        }
        return currentColIndex;
    }

    private boolean showColSum() {
        return showColSum;
    }

    /**
     * A leaf writes its value on its own row and the target titles one row below, taking
     * targetSize columns, or one column with no targets. With column sums on, a variant may add
     * total columns beside it.
     */
    private int handleLeafNode(BIGroupNode node, WorkbookRowCreator rowCreator, int currentRowIndex, int currentColIndex) {
        //叶子节点
        if (showColSum()) {
            if (showSummaryOnLeft()) {
                //维值内容左侧
                return createLeafOnLeftColSum(node, rowCreator, currentRowIndex, currentColIndex);
            } else {
                //维值内容右侧
                return createLeafOneRightColSum(node, rowCreator, currentRowIndex, currentColIndex);
            }
        }
        //不显示汇总或不需要显示汇总
        CreateAndMergeNode(node, rowCreator, currentRowIndex, currentColIndex);
        currentRowIndex++;
        currentColIndex = createTargetTitle(rowCreator, currentRowIndex, currentColIndex);
        return currentColIndex;
    }

    /**
     * Right-side totals: after the last child of a non-root parent that has enough children to
     * need a total, the total columns follow the leaf's own target columns.
     */
    private int createLeafOneRightColSum(BIGroupNode node, WorkbookRowCreator rowCreator, int currentRowIndex, int currentColIndex) {
        //维值内容在右侧
        TableRow row = rowCreator.getRow(currentRowIndex);
        TableCell cell = row.createCell(currentColIndex);
        setCellData(node, currentColIndex, currentRowIndex, cell, colDimensions, ExcelColumnType.HEAD.getValue());
        if (currentColIndex + targetSize - 1 > currentColIndex) {
            TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, currentColIndex, currentColIndex + targetSize - 1);
            rowCreator.addMergedRegion(cellRangeAddress);
        }
        if (isShowChildColSum()) {
            BIGroupNode lastChild = node.getParent().getLastChild();
            // The last child is recognised by comparing data with CompareUtils.isEqual, not by
            // identity.
            if (!node.getParent().isRoot() && CompareUtils.isEqual(lastChild.getData(), node.getData()) && ResultShowUtils.needShowTotal(node.getParent().getChildLength())) {
                int index = currentColIndex;
                if (targetSize > 0) {
                    // createColSum returns the column after both the leaf's targets and the
                    // total's targets: starting at column 10 with 3 targets, 16.
                    index = createColSum(rowCreator, currentColIndex, cellColSize, node);
                } else {
                    index++;
                }
                currentRowIndex++;
                // Target titles for the leaf still start at its own column; the returned column
                // comes from the total step.
                createTargetTitle(rowCreator, currentRowIndex, currentColIndex);
                return index;
            }
        }
        currentRowIndex++;
        currentColIndex = createTargetTitle(rowCreator, currentRowIndex, currentColIndex);

        return currentColIndex;
    }

    /**
     * Left-side totals: before the first child of a root parent, or of any parent when child
     * column sums are on, and only when that parent needs a total, total titles are written at the
     * current column and each merged down to the last header row. The leaf then follows targetSize
     * columns further right.
     */
    private int createLeafOnLeftColSum(BIGroupNode node, WorkbookRowCreator rowCreator, int currentRowIndex, int currentColIndex) {
        //维度在左侧
        if (node.getParent().isRoot() || isShowChildColSum()) {
            BIGroupNode compareNode = node.getParent().getFirstChild();
            //显示汇总的左边列值
            if (ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && CompareUtils.isEqual(compareNode.getData(), node.getData())) {
                //汇总指标
                createColSumTargetTitle(rowCreator, currentRowIndex, currentColIndex);
                // Last header row, colSize + cellColSize - 1, e.g. 2 + 1 - 1 = 2, the target-title
                // row.
                int endRowIndex = colDimensions.size() + cellColSize - 1;
                //合并行维度区域
                for (int i = 0; i < targetSize; i++) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, endRowIndex, currentColIndex + i, currentColIndex + i);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
                currentColIndex += targetSize;
            }
            CreateAndMergeNode(node, rowCreator, currentRowIndex, currentColIndex);
            currentRowIndex++;
            currentColIndex = createTargetTitle(rowCreator, currentRowIndex, currentColIndex);
            return currentColIndex;
        }
        CreateAndMergeNode(node, rowCreator, currentRowIndex, currentColIndex);
        currentRowIndex++;
        currentColIndex = createTargetTitle(rowCreator, currentRowIndex, currentColIndex);
        return currentColIndex;
    }

    /**
     * Writes a header node's value and merges it across its target columns; the condition holds
     * exactly when targetSize is greater than 1.
     */
    private void CreateAndMergeNode(BIGroupNode node, WorkbookRowCreator rowCreator, int currentRowIndex, int currentColIndex) {
        TableRow row = rowCreator.getRow(currentRowIndex);
        TableCell cell = row.createCell(currentColIndex);
        setCellData(node, currentColIndex, currentRowIndex, cell, colDimensions, ExcelColumnType.HEAD.getValue());
        if (currentColIndex + targetSize - 1 > currentColIndex) {
            TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, currentColIndex, currentColIndex + targetSize - 1);
            rowCreator.addMergedRegion(cellRangeAddress);
        }
    }

    /**
     * Total titles start one past the leaf's target columns, in the row of the leaf's level:
     * colSize + cellColSize - deep - 1. With colSize 2, cellColSize 1 and deep 1 that is row 1,
     * and each title column is merged down to row 2.
     */
    private int createColSum(WorkbookRowCreator rowCreator, int currentColIndex, int cellColSize, BIGroupNode childNode) {
        //如果有指标
        int colIndex = currentColIndex + targetSize;
        int startRowIndex = colDimensions.size() + cellColSize - childNode.getDeep() - 1;
        int endRowIndex = colDimensions.size() + cellColSize - 1;
        createColSumTargetTitle(rowCreator, startRowIndex, colIndex);
        for (int i = 0; i < targetSize; i++) {
            TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(startRowIndex, endRowIndex, colIndex, colIndex);
            rowCreator.addMergedRegion(cellRangeAddress);
            colIndex++;
        }
        return currentColIndex + targetSize * 2;
    }

    /**
     * Header for an empty column tree, written only when targets exist: total titles in the
     * current row from column rowSize, each merged over rows 0 to colSize, then the column
     * dimension title rows, the row dimension title row and a summary label in row colSize + 1.
     */
    private void handleRootNode(WorkbookRowCreator rowCreator, int currentRowIndex, int currentColIndex) {
        //根节点
        if (targetSize > 0) {
            createSpecialTargetTitle(rowCreator, currentRowIndex, rowDimensions.size());
            for (int i = 0; i < targetSize; i++) {
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(0, colDimensions.size(), currentColIndex + i, currentColIndex + i);
                rowCreator.addMergedRegion(cellRangeAddress);
            }
            for (int i = 0; i < colDimensions.size(); i++) {
                TableRow row = rowCreator.createRow(i);
                FineDimension dimension = colDimensions.get(i);
                String text = getResultCoverService().getDimensionTitleText(dimension);
                TableCell cell = row.createCell(0);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), i, 0);
            }
            TableRow row = rowCreator.createRow(colDimensions.size());
            for (int i = 0; i < rowDimensions.size(); i++) {
                FineDimension dimension = rowDimensions.get(i);
                String text = getResultCoverService().getDimensionTitleText(dimension);
                TableCell cell = row.createCell(i);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), colDimensions.size(), i);
            }
            row = rowCreator.createRow(colDimensions.size() + 1);
            TableCell cell = row.createCell(0);
            String text = getSummaryText();
            cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), rowSize, 0);


        }
    }

    /**
     * At the root this adds the grand-total columns; below it, only with child column sums on and
     * for the last child of a non-root parent that needs a total.
     */
    private int createTitleSummaryRow(int currentRowIndex, int currentColIndex, BIGroupNode node, WorkbookRowCreator rowCreator) {
        if (isRootNode(node)) {
            //维度在上
            return createRootNodeTargetTitle(currentRowIndex, currentColIndex, node, rowCreator);
        }
        //维度在下
        if (isShowChildColSum()) {
            BIGroupNode compareNode = node.getParent().getLastChild();
            if (!node.getParent().isRoot() && CompareUtils.isEqual(compareNode.getData(), node.getData()) && ResultShowUtils.needShowTotal(node.getParent().getChildLength())) {
                return getColSumIndex(currentRowIndex, currentColIndex, rowCreator, cellColSize);
            }
        }
        return currentColIndex;
    }

    /**
     * Called before a group cell: adds total columns when the group is its parent's first child
     * and the parent needs a total, always for root children and for deeper levels only with child
     * column sums on. Returns the column where the group cell goes.
     */
    private int createLeftColSummary(int currentRowIndex, int currentColIndex, BIGroupNode node, WorkbookRowCreator rowCreator, int cellColSize) {
        if (isShowChildColSum() || node.getParent().isRoot()) {
            BIGroupNode compareNode = node.getParent().getFirstChild();
            if (ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && CompareUtils.isEqual(compareNode.getData(), node.getData())) {
                //显示汇总列
                createColSumTargetTitle(rowCreator, currentRowIndex, currentColIndex);
                int endRowIndex = colDimensions.size() + cellColSize - 1;
                //合并行维度区域
                for (int i = 0; i < targetSize; i++) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, endRowIndex, currentColIndex + i, currentColIndex + i);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
                return currentColIndex + targetSize;
            }
        }
        return currentColIndex;
    }

    /**
     * Writes total titles on the group's row and merges each down to the last header row unless
     * already on it; returns current column + targetSize.
     */
    private int getColSumIndex(int currentRowIndex, int currentColIndex, WorkbookRowCreator rowCreator, int cellColSize) {
        int startColIndex = currentColIndex;
        createColSumTargetTitle(rowCreator, currentRowIndex, startColIndex);
        int colIndex = currentColIndex + targetSize;
        //合并行维度区域
        int endRowIndex = colDimensions.size() + cellColSize - 1;
        if (currentRowIndex != endRowIndex) {
            for (int i = 0; i < targetSize; i++) {
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, endRowIndex, startColIndex + i, startColIndex + i);
                rowCreator.addMergedRegion(cellRangeAddress);
            }
        }
        return colIndex;
    }

    /**
     * Grand-total columns at the right end, only when the root has enough children to need a total
     * and column sums are on: one column per target, titled with its column-sum title.
     */
    private int createRootNodeTargetTitle(int currentRow, int currentCol, BIGroupNode root, WorkbookRowCreator rowCreator) {

        int cellRowSize = colSize + 1;
        int topChildSize = root.getChildLength();
        if (ResultShowUtils.needShowTotal(topChildSize) && isShowColSum()) {
            for (int i = 0; i < targetSize; i++) {
                // cellRowSize is colSize + 1, so each title is merged over rows 0 to colSize
                // whenever there is a column dimension.
                if ((cellRowSize > 1)) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(0, colSize, currentCol, currentCol);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
                FineTarget target = targets.get(i);
                TableRow row = rowCreator.getRow(0);
                TableCell cell = row.createCell(currentCol);
                String text = getResultCoverService().getColSumTargetTitleText(target);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), 0, currentCol++);
            }
        }
        return currentCol;
    }

    /**
     * Writes the column-sum title of each ordinary target left to right, or one "--" cell with no
     * targets, and returns the next column.
     */
    private int createSpecialTargetTitle(WorkbookRowCreator rowCreator, int currentRow, int currentCol) {
        TableRow row = rowCreator.getRow(currentRow);
        if (targetSize > 0) {
            for (int i = 0; i < targetSize; i++) {
                FineTarget target = targets.get(i);
                TableCell cell = row.createCell(currentCol);
                String text = getResultCoverService().getColSumTargetTitleText(target);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
            }
        } else {
            TableCell cell = row.createCell(currentCol);
            cellStyleGenerator.setCell(cell.getCell(), TARGET_EMPTY, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
        }
        return currentCol;
    }

    private int createTargetTitle(WorkbookRowCreator rowCreator, int currentRow, int currentCol) {
        TableRow row;
        // Uses getRow, so the row must already exist; in the cross layout createTitle has made
        // header rows 0 to colSize beforehand.
        row = rowCreator.getRow(currentRow);
        if (targetSize > 0) {
            for (int i = 0; i < targetSize; i++) {
                FineTarget target = targets.get(i);
                TableCell cell = row.createCell(currentCol);
                String text = getResultCoverService().getTargetTitleText(target);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
            }
        } else {
            TableCell cell = row.createCell(currentCol);
            cellStyleGenerator.setCell(cell.getCell(), TARGET_EMPTY, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
        }
        return currentCol;
    }


    /**
     * Same output as createSpecialTargetTitle: column-sum titles, or one "--" cell, returning the
     * next column.
     */
    private int createColSumTargetTitle(WorkbookRowCreator rowCreator, int currentRow, int currentCol) {
        TableRow row;
        row = rowCreator.getRow(currentRow);
        if (targetSize > 0) {
            for (int i = 0; i < targetSize; i++) {
                FineTarget target = targets.get(i);
                TableCell cell = row.createCell(currentCol);
                String text = getResultCoverService().getColSumTargetTitleText(target);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
            }
        } else {
            TableCell cell = row.createCell(currentCol);
            cellStyleGenerator.setCell(cell.getCell(), TARGET_EMPTY, ExcelColumnType.HEAD.getValue(), currentRow, currentCol++);
        }
        return currentCol;
    }


    /**
     * @param rowCreator 创建行辅助
     * @param rowIndex   当前创建到excel的第几行
     * @param colIndex   当前创建到excel的第几列
     * @param node       创建表内容的节点
     * @return excel创建到了第几行
     */
    public int exportTableData(WorkbookRowCreator rowCreator, int rowIndex, int colIndex, BICrossLeftNode node) {
        //当前创建到了第几行
        int currentRowIndex = rowIndex;
        // Recursively writes the row tree. A non-root group puts its value in its first row at
        // colIndex, children of non-root nodes move one column right, and summary rows go before
        // or after the children as the top and bottom flags decide.
        int currentColIndex = colIndex;
        int childLen = node.getChildLength();
        if (childLen > 0) {
            if (isNotLeftRoot(node)) {
                TableRow row = rowCreator.createRow(rowIndex);
                TableCell cell = row.createCell(currentColIndex);
                setCellData(node, currentColIndex, rowIndex, cell, rowDimensions, rowIndex);
            }

            // A top summary takes a row before the first child starts.
            if (showSummaryOnTop(targetSize, childLen)) {
                //如果显示汇总在顶部时，这里
                currentRowIndex = createSummary(rowCreator, colIndex, node, currentRowIndex, currentColIndex);
            }
            for (int i = 0; i < childLen; i++) {
                BICrossLeftNode childNode = node.getChild(i);
                if (isListForm()) {
                    //给维度转为列表形式  制造成树形表形式
                    createParentCell(rowCreator, rowDimensions, currentRowIndex, rowDimensions.size() - childNode.getDeep(), childNode, currentRowIndex);
                }
                if (isNotLeftRoot(node)) {
                    currentRowIndex = exportTableData(rowCreator, currentRowIndex, colIndex + 1, childNode);
                } else {
                    currentRowIndex = exportTableData(rowCreator, currentRowIndex, colIndex, childNode);
                }
            }
            // Each child call returns the next free row; the decrements turn currentRowIndex into
            // the last row this subtree used, the bottom summary row when child row sums are
            // shown, otherwise the last child row.
            if (showSummaryOnBottom(targetSize, childLen)) {
                //如果显示汇总在底部，这里就是
                createSummary(rowCreator, colIndex, node, currentRowIndex, currentColIndex);
                if (!showChildRowSum) {
                    currentRowIndex--;
                }
            } else {
                currentRowIndex--;
            }

            //融合列维度单元格使用
            if (!listForm) {
                // This local rowSize shadows the field and is the row span minus one; rows 4 to 7
                // give 3 and a merge over rows 4 to 7 at the group's column.
                int rowSize = currentRowIndex - rowIndex;
                if ((rowSize > 0) && isNotLeftRoot(node)) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(rowIndex, currentRowIndex, currentColIndex
                            , currentColIndex);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
            }
        } else {
            // A root leaf with total length 1 means there are no row values, so only the grand
            // summary row is written.
            if (node.isRoot() && (node.getTotalLength() == 1)) {
                // When every summary value is null, empty styled cells are written instead and the
                // next row is returned at once.
                boolean resultNull = Arrays.stream(node.getSummaryValue()).allMatch(Objects::isNull);
                TableRow row = rowCreator.createRow(currentRowIndex);
                if (resultNull) {

                    for (int i = 1; i < targetSize + rowSize; i++) {
                        TableCell cell = row.createCell(i);
                        cellStyleGenerator.setCell(cell.getCell(), null, ExcelColumnType.HEAD.getValue(), currentRowIndex, i);
                    }
                    return  currentRowIndex + 1;
                }
                createTableSummaryData(rowCreator, node.getXValue(), rowIndex, currentColIndex + 1, ExcelColumnType.HEAD.getValue());
            } else {
                handleTargetResult(rowCreator, rowIndex, node, currentRowIndex, currentColIndex);
            }

        }

        // Next free row for the caller.
        return currentRowIndex + 1;
    }

    /**
     * Writes a summary row at currentRowIndex and returns the row after it, or the same row when
     * nothing was written.
     */
    private int createSummary(WorkbookRowCreator rowCreator, int colIndex, BICrossLeftNode node, int currentRowIndex, int currentColIndex) {
        if (listForm) {
            //汇总依然为树
            createParentCell(rowCreator, rowDimensions, currentRowIndex, currentColIndex, node, ExcelColumnType.SUM.getValue());
        }
        String text = getSummaryText();
        if (node.isRoot()) {
            // The grand-total label is merged from colIndex to the last row-dimension column when
            // that covers more than one column; values start at column rowSize, after the
            // dimension columns.
            if (rowSize - colIndex > 1) {
                //合并的列号
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, colIndex, rowSize - 1);
                rowCreator.addMergedRegion(cellRangeAddress);
            }
            TableRow row = rowCreator.createRow(currentRowIndex);
            TableCell cell = row.createCell(currentColIndex);
            cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColIndex);

            createTableSummaryData(rowCreator, node.getXValue(), currentRowIndex++, rowSize, ExcelColumnType.HEAD.getValue());
        } else {
            // A group total's label sits one column right of the group's cell and is merged to the
            // last dimension column when that covers more than one column.
            if ((rowSize - colIndex > 2) && isNotLeftRoot(node) && isShowChildRowSum()) {
                TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, colIndex + 1, rowSize - 1);
                rowCreator.addMergedRegion(cellRangeAddress);
            }

            if (showChildRowSum) {
                TableRow row = rowCreator.createRow(currentRowIndex);
                TableCell cell = row.createCell(currentColIndex + 1);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.SUM.getValue(), currentRowIndex, currentColIndex + 1);
                createTableSummaryData(rowCreator, node.getXValue(), currentRowIndex++, rowSize, ExcelColumnType.SUM.getValue());
            }
        }
        return currentRowIndex;
    }

    /**
     * 汇总值与维度相同的赋值方法
     */
    private void createParentCell(WorkbookRowCreator rowCreator, List<FineDimension> dimensions,
                                  int currentRowIndex, int currentColumnIndex, BIGroupNode child, int type) {
        // Walks from the given node up through its parents while filling columns
        // currentColumnIndex down to 0, each formatted with that column's dimension. Starting at
        // column 2 puts the node in column 2, its parent in 1 and its grandparent in 0. A node
        // without a parent writes nothing.
        int col = currentColumnIndex;
        TableRow row = rowCreator.createRow(currentRowIndex);
        if (child.getParent() != null) {
            BIGroupNode parent = child;
            while (col >= 0) {
                TableCell cell = row.createCell(col);
                FineDimension dimension = dimensions.get(col);
                Object value = getAuthorityCellValue(parent, dimension);
                ExcelCellData cellData = biFormatHelper.format(value, dimension);
                setCellData(cellData, currentRowIndex, col--, type, cell.getCell());
                parent = parent.getParent();
            }
        }
    }

    private void handleTargetResult(WorkbookRowCreator rowCreator, int rowIndex, BICrossLeftNode node, int currentRowIndex, int currentColIndex) {
        // Leaf of the row tree: its dimension value at currentColIndex and its values from the
        // next column, all on one row.
        TableRow row = rowCreator.createRow(currentRowIndex);
        TableCell cell = row.createCell(currentColIndex);
        setCellData(node, currentColIndex, currentRowIndex, cell, rowDimensions, currentRowIndex);
        createTableSummaryData(rowCreator, node.getXValue(), rowIndex, currentColIndex + 1, rowIndex);
    }


    private boolean isNotLeftRoot(BICrossLeftNode node) {
        return (!node.isRoot());
    }

    /**
     * 创建 createTableSummaryData
     *
     * @param rowCreator
     * @param xValues            数值数据
     * @param rowIndex
     * @param colIndex
     * @param type
     */
    private void createTableSummaryData(WorkbookRowCreator rowCreator, Number[][] xValues, int rowIndex, int colIndex,
                                        int type) {
        // The row must already exist because getRow is used; callers create it first.
        TableRow row = rowCreator.getRow(rowIndex);
        if (targetSize > 0) {
            // The outer loop walks value positions and the inner one targets, so 2 targets over 3
            // positions fill columns c to c+5 as t0, t1, t0, t1, t0, t1.
            int cl=xValues[0].length;
            for (int i = 0; i < cl; i++) {
                for (int j = 0; j < targetSize; j++) {
                    FineTarget target =targets.get(j);
                    TableCell cell=row.createCell(colIndex);
                    ExcelCellData cellData;
                    if (!target.isAuthority()) {
                        String value ="***";
                        String format="General";
                        cellData= ExcelCellData.createCellData(value,format);
                    } else {
                        Number number = xValues[j][i];
                        DimensionSettingsBean settingsBean = cellStyleGenerator.getDimensionSettingsBean(target.getId());
                        cellData = biFormatHelper.format(number, settingsBean);
                    }
                    setCellData(cellData,rowIndex,colIndex++,type,cell.getCell());
                }
            }
        }else{
            // Without targets, one "--" cell per leaf of the top tree, matching the one-column
            // leaves in the header.
            int tl=engineResult.getTop().getTotalLength();
            for (int i = 0; i < tl; i++) {
                TableCell cell=row.createCell(colIndex);
                cellStyleGenerator.setCell(cell.getCell(),TARGET_EMPTY,type,rowIndex,colIndex++);
            }
        }
    }

    /**
     * 导出没有行维度的交叉表
     *
     * @param rowCreator
     */
    private void exportNoRowDimensionCrossTable(WorkbookRowCreator rowCreator) {
        // Transposed layout: column dimension titles take rows 0 to colSize - 1 and target titles
        // rows colSize to colSize + targetSize - 1, all in column 0, so header values and totals
        // start at column 1. Without targets only the header rows are made and values start at
        // column 0.
        int currentRowIndex = 0;
        int currentColIndex = 0;
        if (targetSize > 0) {
            for (int i = 0; i < colSize; i++) {
                FineDimension dimension = colDimensions.get(i);

                TableRow row = rowCreator.createRow(currentRowIndex);
                TableCell cell = row.createCell(currentColIndex);
                Object value = getResultCoverService().getDimensionTitleText(dimension);
                ExcelCellData cellData = biFormatHelper.format(value, dimension);

                setCellData(cellData, currentRowIndex++, currentColIndex, ExcelColumnType.HEAD.getValue(),
                        cell.getCell());
            }
            for (int i = 0; i < targetSize; i++) {
                FineTarget target = targets.get(i);

                TableRow row = rowCreator.createRow(currentRowIndex);
                TableCell cell = row.createCell(currentColIndex);
                Object value = getResultCoverService().getTargetTitleText(target);
                ExcelCellData cellData = biFormatHelper.format(value);

                setCellData(cellData, currentRowIndex, currentColIndex, currentRowIndex, cell.getCell());
                currentRowIndex++;
            }
            currentColIndex++;
        } else {
            for (int i = 0; i < colSize; i++) {
                rowCreator.createRow(i);
            }
        }
        // The header tree is always written from row 0.
        currentRowIndex = 0;
        exportNoRowDimensionTableData(rowCreator, engineResult.getTop(), currentRowIndex, currentColIndex);
        // Checked after the tree walk, which may clear the flag.
        if (showColSumValue) {
            exportNoRowDimensionTargetData(colSize, rowCreator);
        }

    }

    /**
     * Grand totals from the left node's values: target i goes to row colSize + i and value j to
     * column j + 1. Without targets one "--" row is written from column 0 across the top tree's
     * total length.
     */
    private void exportNoRowDimensionTargetData(int row, WorkbookRowCreator rowCreator) {
        if (targetSize > 0) {
            BICrossLeftNode crossLeftNode = engineResult.getCrossLeftNode();
            Number[][] numbers = crossLeftNode.getXValue();
            for (int i = 0; i < targetSize; i++) {
                int rowIndex = row + i;
                TableRow tableRow = rowCreator.createRow(rowIndex);
                FineTarget target = targets.get(i);
                Number[] values = numbers[i];
                for (int j = 0; j < values.length; j++) {
                    int col = j + 1;
                    TableCell cell = tableRow.createCell(col);

                    ExcelCellData cellData;
                    if (!target.isAuthority()) {
                        String value = "***";
                        String format = "General";
                        cellData = ExcelCellData.createCellData(value, format);
                    } else {
                        Number number = values[j];
                        DimensionSettingsBean settingsBean = cellStyleGenerator.getDimensionSettingsBean(target.getId());

                        cellData = biFormatHelper.format(number, settingsBean);
                    }

                    setCellData(cellData, rowIndex, col, rowIndex, cell.getCell());
                }
            }
        } else {
            TableRow tableRow = makeSureRowExist(rowCreator, row);
            for (int i = 0; i < engineResult.getTop().getTotalLength(); i++) {
                TableCell cell = tableRow.createCell(i);
                cellStyleGenerator.setCell(cell.getCell(), "--", ExcelColumnType.HEAD.getValue(), row, i);
            }
        }
    }


    /**
     * Column-tree walk for the transposed layout, returning the next free column. Each leaf takes
     * one column, with its values written under it in the target rows by createSumValue. Group
     * spans are leaf counts, not multiplied by targetSize, because targets are rows here.
     */
    private int exportNoRowDimensionTableData(WorkbookRowCreator rowCreator, BIGroupNode node, int rowIndex, int colIndex) {
        int currentRowIndex = rowIndex;
        int currentColIndex = colIndex;
        int childNodeLen = node.getChildLength();
        if (childNodeLen > 0) {

            if (isNotRootNode(node)) {
                if (showSummaryOnLeft()) {
                    //汇总值在左侧
                    currentColIndex = createLeftSummaryRow(currentRowIndex, currentColIndex, node, rowCreator);
                }
                int nl = showColSum() && isShowChildColSum() ? node.getTotalLengthWithSummary() : node.getTotalLength();
                if (nl > 1) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex, currentColIndex, currentColIndex + nl - 1);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
                TableRow row = rowCreator.getRow(currentRowIndex);
                TableCell cell = row.createCell(currentColIndex);
                setCellData(node, currentColIndex, currentRowIndex, cell, colDimensions, ExcelColumnType.HEAD.getValue());
            }
            for (int i = 0; i < childNodeLen; i++) {
                BIGroupNode childNode = node.getChild(i);
                if (isNotRootNode(node)) {
                    currentColIndex = exportNoRowDimensionTableData(rowCreator, childNode, currentRowIndex + 1, currentColIndex);
                } else {
                    currentColIndex = exportNoRowDimensionTableData(rowCreator, childNode, currentRowIndex, currentColIndex);
                }

            }
            if (showSummaryOnRight()) {
                //汇总值在右侧
                currentColIndex = createRightSummaryRow(currentRowIndex, currentColIndex, node, rowCreator);
            }


        } else if ((engineResult.getTop().getChildLength() == 0)) {
            if (showColSum()) {
                String text = getSummaryText();
                TableRow row = makeSureRowExist(rowCreator, currentRowIndex);
                TableCell cell = row.createCell(currentColIndex);
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColIndex);
                if (colSize > 1) {
                    TableRangeAddress cellRangeAddress = rowCreator.createMergedRegion(currentRowIndex, currentRowIndex + colSize - 1, colIndex, currentColIndex);
                    rowCreator.addMergedRegion(cellRangeAddress);
                }
            } else if (currentRowIndex == 0 && currentColIndex == 1) {
                //无行维度 不显示列汇总的值
                showColSumValue = false;
            }
        } else {
            TableRow row = makeSureRowExist(rowCreator, currentRowIndex);
            // A child total before the first child of a parent that needs a total, when totals are
            // on the left and child column sums are on.
            if (showSummaryOnLeft() && isShowChildColSum() && ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && CompareUtils.isEqual(node.getParent().getFirstChild().getData(), node.getData())) {
                //维度在左侧
                TableCell cell = row.createCell(currentColIndex);
                String text = InterProviderFactory.getProvider().getLocText("BI-Design_Total");
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColIndex);
                createSumValue(currentColIndex, node, rowCreator);
                currentColIndex += 1;
            }
            row = makeSureRowExist(rowCreator, currentRowIndex);
            TableCell cell = row.createCell(currentColIndex);
            // Each header level is one row, so the row index also picks the dimension.
            FineDimension dimension = colDimensions.get(currentRowIndex);
            cellStyleGenerator.setCell(cell.getCell(), getAuthorityCellValue(node, dimension), ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColIndex);
            createSumValue(currentColIndex, node, rowCreator);
            // The right-side counterpart: a child total after the last child of a parent that
            // needs a total.
            if (showSummaryOnRight() && isShowChildColSum() && ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && CompareUtils.isEqual(node.getParent().getLastChild().getData(), node.getData())) {
                currentColIndex += 1;
                //维度在右侧
                cell = row.createCell(currentColIndex);
                String text = InterProviderFactory.getProvider().getLocText("BI-Design_Total");
                cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColIndex);
                createSumValue(currentColIndex, node, rowCreator);
            }
            // Moves past the leaf's own column.
            currentColIndex += 1;


        }
        currentRowIndex++;
        return currentColIndex;
    }

    /**
     * 向Cell中赋值
     */
    private void setCellData(BIGroupNode node, int colIndex, int currentRowIndex, TableCell cell,
                             List<FineDimension> colDimensions, int type) {
        // The dimension is picked by depth as list size minus getDeep: with 3 dimensions, deep 3
        // gives index 0 and deep 1 gives index 2. The parameter shadows the field, so callers pass
        // either column or row dimensions.
        int index = colDimensions.size() - node.getDeep();
        FineDimension dimension = colDimensions.get(index);
        Object value = getAuthorityCellValue(node, dimension);
        ExcelCellData cellData = biFormatHelper.format(value, dimension);
        setCellData(cellData, currentRowIndex, colIndex, type, cell.getCell());
    }

    private boolean isNotRootNode(BIGroupNode node) {
        return (!node.isRoot());
    }


    private boolean isRootNode(BIGroupNode node) {
        return node.isRoot();
    }

    private int createLeftSummaryRow(int currentRowIndex, int currentColumnIndex, BIGroupNode node, WorkbookRowCreator rowCreator) {
        // Header rows from this level to the last dimension row, e.g. colSize 3 at row 1 gives 2.
        // The root's first child gets the grand total; deeper first children get a child total
        // when enabled.
        int cellRowSize = colSize - currentRowIndex;
        boolean isFirst = CompareUtils.isEqual(node.getParent().getFirstChild().getData(), node.getData());
        if (isNotRootNode(node)) {
            if (node.getParent().isRoot() && isFirst) {
                //根节点下的非根节点的第一个节点，新增Total值
                return createTotalSum(currentRowIndex, currentColumnIndex, node, rowCreator, cellRowSize);
            } else if (isShowChildColSum() && ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && isFirst) {
                return createTargetSum(currentRowIndex, currentColumnIndex, node, rowCreator, cellRowSize);
            } else {
                return currentColumnIndex;
            }

        } else {
            return currentColumnIndex;
        }
    }

    /**
     * Total label at the current row, text taken from the locale provider, merged down to row
     * colSize - 1 when more than one row remains; the node's summary values fill the target rows
     * below. Returns the next column, or the same one when the parent does not need a total.
     */
    private int createTotalSum(int currentRowIndex, int currentColumnIndex, BIGroupNode node, WorkbookRowCreator rowCreator, int cellRowSize) {
        if (ResultShowUtils.needShowTotal(node.getParent().getChildLength())) {
            if (cellRowSize > 1) {
                TableRangeAddress tableRangeAddress = rowCreator.createMergedRegion(currentRowIndex, colSize - 1, currentColumnIndex, currentColumnIndex);
                rowCreator.addMergedRegion(tableRangeAddress);
            }
            int tmpRowIndex = currentRowIndex;
            TableRow row = rowCreator.getRow(tmpRowIndex);
            TableCell cell = row.createCell(currentColumnIndex);
            String text = InterProviderFactory.getProvider().getLocText("BI-Design_Total");
            cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), tmpRowIndex, currentColumnIndex);
            createSumValue(currentColumnIndex, node, rowCreator);
            return currentColumnIndex + 1;
        } else {
            return currentColumnIndex;
        }
    }

    /**
     * Mirror of createLeftSummaryRow keyed on the last child: the root's last child gets the grand
     * total, deeper last children a child total when enabled.
     */
    private int createRightSummaryRow(int currentRowIndex, int currentColumnIndex, BIGroupNode node, WorkbookRowCreator rowCreator) {
        int cellRowSize = colSize - currentRowIndex;
        if (isNotRootNode(node)) {
            boolean isLast = CompareUtils.isEqual(node.getParent().getLastChild().getData(), node.getData());
            if (node.getParent().isRoot() && isLast) {
                return createTotalSum(currentRowIndex, currentColumnIndex, node, rowCreator, cellRowSize);
            } else if (isShowChildColSum() && ResultShowUtils.needShowTotal(node.getParent().getChildLength()) && isLast) {
                return createTargetSum(currentRowIndex, currentColumnIndex, node, rowCreator, cellRowSize);
            } else {
                return currentColumnIndex;
            }

        } else {
            return currentColumnIndex;
        }
    }

    /**
     * Like createTotalSum without the needs-total check, which its callers perform first; returns
     * the next column.
     */
    private int createTargetSum(int currentRowIndex, int currentColumnIndex, BIGroupNode node, WorkbookRowCreator rowCreator, int cellRowSize) {
        if (cellRowSize > 1) {
            TableRangeAddress tableRangeAddress = rowCreator.createMergedRegion(currentRowIndex, colSize - 1, currentColumnIndex, currentColumnIndex);
            rowCreator.addMergedRegion(tableRangeAddress);
        }
        TableRow row = rowCreator.getRow(currentRowIndex);
        TableCell cell = row.createCell(currentColumnIndex);
        String text = InterProviderFactory.getProvider().getLocText("BI-Design_Total");
        cellStyleGenerator.setCell(cell.getCell(), text, ExcelColumnType.HEAD.getValue(), currentRowIndex, currentColumnIndex);
        createSumValue(currentColumnIndex, node, rowCreator);
        return currentColumnIndex + 1;
    }


    /**
     * Writes the node's summary value for target i into row colSize + i at the given column;
     * exportNoRowDimensionCrossTable makes those rows when targets exist. A local BIFormatHelper
     * is used here rather than the field.
     */
    private void createSumValue(int currentColumnIndex, BIGroupNode node, WorkbookRowCreator rowCreator) {
        BIFormatHelper biFormatHelper = new BIFormatHelper();
        for (int i = 0; i < targetSize; i++) {
            int rowIndex = colSize + i;
            TableRow row = rowCreator.getRow(rowIndex);
            TableCell cell = row.createCell(currentColumnIndex);
            FineTarget fineTarget = targets.get(i);
            ExcelCellData cellData;
            if (!fineTarget.isAuthority()) {
                String value = "***";
                String format = "General";
                cellData = ExcelCellData.createCellData(value, format);
            } else {
                Number number = node.getSummaryValue(i);
                DimensionSettingsBean settingsBean = cellStyleGenerator.getDimensionSettingsBean(fineTarget.getId());
                cellData = biFormatHelper.format(number, settingsBean);
            }
            setCellData(cellData, rowIndex, currentColumnIndex, rowIndex, cell.getCell());
        }
    }

    private boolean showSummaryOnLeft() {
        // Both summary sides need at least one target and column sums on; showSumOnLeft makes them
        // mutually exclusive.
        return targetSize > 0 && isShowColSum() && isShowSumOnLeft();
    }

    private boolean showSummaryOnRight() {
        return targetSize > 0 && isShowColSum() && !isShowSumOnLeft();
    }

    /**
     * 确保行存在
     */
    private TableRow makeSureRowExist(WorkbookRowCreator rowCreator, int rowIndex) {
        // createRow is called only when getRow returns null, so an existing row is reused.
        TableRow row = rowCreator.getRow(rowIndex);
        if (row == null) {
            row = rowCreator.createRow(rowIndex);
        }
        return row;
    }

    @Override
    protected String getFileName() {
        // Uses the table-widget overload of getFileName through a cast.
        return getFileName((AbstractTableWidget) widget);
    }

    public boolean isShowColSum() {
        return showColSum;
    }

    /**
     * The walks read these flags while exporting, so changes take effect only if made before
     * getWorkBook or createExcel runs.
     */
    public void setShowColSum(boolean showColSum) {
        this.showColSum = showColSum;
    }

    public boolean isShowSumOnLeft() {
        return showSumOnLeft;
    }

    public void setShowSumOnLeft(boolean showSumOnLeft) {
        this.showSumOnLeft = showSumOnLeft;
    }

    public boolean isShowChildColSum() {
        return showChildColSum;
    }

    public void setShowChildColSum(boolean showChildColSum) {
        this.showChildColSum = showChildColSum;
    }

}
