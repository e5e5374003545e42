/*
 * Exports a chart widget to an Excel workbook by reusing the table export steps of its parent
 * class. Each constructor either creates its own workbook or adopts a caller's workbook and alias
 * checker, and then binds the widget to the inherited result cover service. createExcel keeps only
 * the geoms that are their own data source and builds a row creator with a suffixed sheet name for
 * each. It fills that sheet from the engine result node keyed by the geom's dimension id, and
 * finally adds filter and picture content once. getSXSSFWorkbook runs this and returns the filled
 * workbook.
 */
package com.solberix.dashboard.impl.service.export.chart;

import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.creator.sheet.ExcelWorkbookRowCreator;
import com.solberix.dashboard.impl.service.export.table.TableWidgetExportExecutor;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.chart.utils.CalculateWidgetUtils;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VanChartWidgetExportExecutor extends TableWidgetExportExecutor {

    /**
     * Added to the zero-based loop index so that sheet suffixes start at 1.
     */
    private static final int INIT_INDEX = 1;
    private VanChartWidget widget;

    public VanChartWidgetExportExecutor(VanChartWidget widget) {
        super(widget);
        initWorkbook();
        init(widget);
    }

    /**
     * Lets several widgets write into one shared workbook, with one alias checker resolving all
     * their sheet names.
     */
    public VanChartWidgetExportExecutor(VanChartWidget widget, AliasChecker aliasChecker, SXSSFWorkbook workbook) {
        super(widget);
        super.setAliasChecker(aliasChecker);
        initWorkbook(workbook);
        init(widget);
    }


    /**
     * parameter must be non-null, because its export widget bean is read before anything is
     * written.
     */
    public SXSSFWorkbook getSXSSFWorkbook(BIComplexGroupResult engineResult, ExportParameter parameter) {
        createExcel(workbook, engineResult, parameter.getExportWidgetBean());
        FineExportUtils.printExportTime(cellStyleGenerator);
        return workbook;
    }

    @Override
    public String getExcelFileName() {
        // Uses the bean's name unless it is null, and otherwise the table name; a widget value
        // that is not a TableWidgetBean fails the cast.
        return CollectionUtils.firstNotNull(((TableWidgetBean) widget.getValue()).getName(), widget.getTableName());
    }

    public void createExcel(SXSSFWorkbook workBook, BIComplexGroupResult engineResult, ExportWidgetBean exportWidgetBean) {
        Map<String, GeomWidget> widgetMap = widget.getAttrWidgetMap();
        List<String> measureIds = CalculateWidgetUtils.getGeomIds((TableWidgetBean) widget.getValue(), widget);
        // From here on, only geoms whose data source widget is the same object take part.
        measureIds = judgeExportWidget(widgetMap, measureIds);
        int len = measureIds.size();
        for (int index = 0; index < len; index++) {
            String geomId = measureIds.get(index);
            GeomWidget geomWidget = widgetMap.get(geomId);
            ChartCalculateWidget calWidget = geomWidget.getCalWidget();
            // The base sheet name is the same for every geom, so only the suffix tells the sheets
            // apart.
            String sheetName = getSheetName(getFileName());
            // Example: three geoms give "--1", "--2" and "--3", while a single geom gets no suffix
            // at all.
            String suffix = len > 1 ? "--" + (INIT_INDEX + index) : "";
            ExcelWorkbookRowCreator rowCreator = new ExcelWorkbookRowCreator(workBook, getSheetNameWithSuffix(sheetName, suffix));
            setResultCoverService(resultCoverService);
            // Extra targets are left out, and each geom reads the result node for its own
            // dimension id.
            createSheetExcel(rowCreator, calWidget.getDimensionList(), getExportTargets(calWidget), engineResult.getNode(calWidget.getDimensionId()));
        }
        // Filter and picture content are added once, after every geom sheet has been written.
        createExportWidgetFilter(workbook, exportWidgetBean);
        createExportWidgetPic(workBook, exportWidgetBean);
    }

    /**
     * Compares by identity rather than equals and keeps the input order; an id with no entry in
     * widgetMap throws on the null geom.
     */
    private List<String> judgeExportWidget(Map<String, GeomWidget> widgetMap, List<String> geomIds) {
        List<String> effectGeomIds = new ArrayList<>();
        for (String geomId : geomIds) {
            GeomWidget geomWidget = widgetMap.get(geomId);
            GeomWidget dataSourceWidget = geomWidget.getDataSourceWidget();
            if (geomWidget == dataSourceWidget) {
                effectGeomIds.add(geomId);
            }
        }
        return effectGeomIds;
    }

    /**
     * Treats the extra targets as the last entries of the target list. Example: 5 targets and 2
     * extra targets export the first 3; if the extra map is larger than the list, the count is
     * negative and the result is empty.
     */
    private List<FineTarget> getExportTargets(ChartCalculateWidget calWidget) {
        List<FineTarget> targetList = calWidget.getTargetList();
        Map<String, Integer> extraTarget = calWidget.getExtraTarget();
        int targetLenWithoutExtraTarget = targetList.size() - extraTarget.size();
        List<FineTarget> exportTarget = new ArrayList<>();
        for (int i = 0; i < targetLenWithoutExtraTarget; i++) {
            exportTarget.add(targetList.get(i));
        }
        return exportTarget;
    }

    /**
     * Both constructors call this after the workbook is set up; the stored widget is the one used
     * by every later method.
     */
    private void init(VanChartWidget widget) {
        this.widget = widget;
        resultCoverService.setWidget(widget);
    }

    private String getSheetNameWithSuffix(String sheetName, String suffix) {
        // The alias is computed from the base name and suffix together, not from the base name
        // alone.
        return aliasChecker.getAlias(sheetName + suffix);
    }

    @Override
    protected String getSheetName(String fileName) {
        // Chart exports take their sheet names from the chart-specific helper instead of the
        // parent's rule.
        return FineExportUtils.createVanChartSafeSheetName(fileName);
    }

    @Override
    protected String getFileName() {
        return getFileName(widget);
    }

}
