/*
 * Fills the inherited targetSettingBeanMap with one DimensionSettingsBean for each dimension of a
 * table widget, keyed by the dimension's ID and resolved through TableWidgetUtils.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.impl.widget.TableWidgetUtils;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.util.List;

public class ExcelDimensionStyleGenerator extends AbstractExcelStyleGenerator {

    private List<FineDimension> fineDimensionList;

    public ExcelDimensionStyleGenerator(List<FineDimension> fineDimensionList, XSSFWorkbook xssfWorkbook, AbstractTableWidget widget) {
        super(xssfWorkbook, widget);
        this.fineDimensionList = fineDimensionList;
        // Runs only after the list is assigned, because initFormatMap reads fineDimensionList;
        // calling it earlier would throw a NullPointerException.
        initFormatMap();
    }

    @Override
    void initFormatMap() {
        // An empty list leaves the map untouched.
        for (int i = 0; i < fineDimensionList.size(); i++) {
            String targetID = fineDimensionList.get(i).getId();
            DimensionSettingsBean bean = TableWidgetUtils.getDimensionSettingsBean(fineDimensionList.get(i), widget);
            targetSettingBeanMap.put(targetID, bean);
        }
    }
}
