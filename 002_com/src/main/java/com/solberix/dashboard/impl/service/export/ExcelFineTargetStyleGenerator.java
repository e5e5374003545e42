/*
 * Fills the inherited targetSettingBeanMap with one DimensionSettingsBean for each target of a
 * table widget, keyed by target ID. Target columns get their styles the same way
 * ExcelDimensionStyleGenerator gives dimension columns theirs.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.impl.widget.TableWidgetUtils;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.util.List;

public class ExcelFineTargetStyleGenerator extends AbstractExcelStyleGenerator {
    private List<FineTarget> targetList;

    public ExcelFineTargetStyleGenerator(List<FineTarget> targetList, XSSFWorkbook xssfWorkbook, AbstractTableWidget widget) {
        super(xssfWorkbook, widget);
        this.targetList = targetList;
        // Must follow the list assignment, since initFormatMap iterates targetList.
        initFormatMap();
    }

    @Override
    void initFormatMap() {
        // An empty list adds nothing.
        for (int i = 0; i < targetList.size(); i++) {
            String targetID = targetList.get(i).getId();
            DimensionSettingsBean bean = TableWidgetUtils.getDimensionSettingsBean(targetList.get(i), widget);
            targetSettingBeanMap.put(targetID, bean);
        }
    }

}
