/*
 * Prepares widget beans for export by switching each supported widget type to unpaged, real,
 * complete data with expanded headers. Each visit method sets the page to -1, marks every listed
 * dimension as expanded, and for cross tables every column field too. It then calls setAllData,
 * which in turn calls the setExportUser hook. setThemColor and setExportUser do nothing here, and
 * subclasses override them to add theme or user details. Each visit changes the bean it receives
 * and returns that same instance.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.setting.WidgetView;
import com.solberix.dashboard.api.bean.widget.setting.table.TableStyleBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.WidgetSettingsBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Decription 接口导出时要做的特殊逻辑，有些逻辑在实时导出和定时导出时是通用的
 */
public abstract class BeforeExportWidgetBeanVisitor extends AbstractWidgetBeanVisitor<WidgetBean> {

    @Override
    public WidgetBean visit(TableWidgetBean tableWidgetBean) {
        settingAllDataPage(tableWidgetBean);
        setThemColor(tableWidgetBean);
        // Every dimension in the view gets an expanded entry; a null or empty dimension list
        // yields an empty map.
        tableWidgetBean.setHeaderExpand(expanderAll(tableWidgetBean.getView().getDimension()));
        setAllData(tableWidgetBean);
        return tableWidgetBean;
    }

    @Override
    public VanChartWidgetBean visit(VanChartWidgetBean chartWidgetBean) {
        settingAllDataPage(chartWidgetBean);
        chartWidgetBean.setHeaderExpand(expanderAll(chartWidgetBean.getView().getDimension()));
        setAllData(chartWidgetBean);
        return chartWidgetBean;
    }

    @Override
    public WidgetBean visit(DetailWidgetBean detailWidgetBean) {
        // Detail tables skip settingAllDataPage, so only the page is set to -1 here and no header
        // expansion is applied.
        detailWidgetBean.setPage(-1);
        WidgetSettingsBean settingsBean = detailWidgetBean.getSettings();
        setAllData(detailWidgetBean);
        setThemColor(detailWidgetBean);
        // Unlike settingAllDataPage, this checks the settings for null before setting the total
        // row count to -1.
        if (settingsBean != null) {
            settingsBean.getTableStyle().setTotalRows(-1);
        }
        return detailWidgetBean;
    }


    /**
     * Marks the bean to use real and complete data, then runs the setExportUser hook; every visit
     * method passes through here, including the chart one.
     */
    private void setAllData(TableWidgetBean widgetBean) {
        widgetBean.setRealData(true);
        widgetBean.setAllData(true);
        setExportUser(widgetBean);
    }


    /**
     * Hook for applying a theme colour to the bean's table style; empty by default. Table, detail
     * and cross-table visits call it, but chart visits do not.
     */
    protected void setThemColor(TableWidgetBean bean) {

    }


    /**
     * Hook called from setAllData to attach details of the exporting user; empty by default.
     */
    protected void setExportUser(TableWidgetBean widgetBean) {

    }

    @Override
    public WidgetBean visit(CrossTableBean crossTableBean) {
        settingAllDataPage(crossTableBean);
        WidgetView view = crossTableBean.getView();
        crossTableBean.setHeaderExpand(expanderAll(view.getDimension()));
        // Cross tables also get a column-header expansion map built from the view's column fields,
        // so headers on both axes are expanded.
        crossTableBean.setCrossHeaderExpand(expanderAll(view.getCols()));
        setAllData(crossTableBean);
        setThemColor(crossTableBean);
        return crossTableBean;
    }


    /**
     * Maps each dimension key to true. Duplicate keys collapse into one entry, for example ["a",
     * "b", "a"] gives {a=true, b=true}. A null or empty list returns an empty map, never null.
     */
    private Map<String, Boolean> expanderAll(List<String> dimensions) {
        Map<String, Boolean> expanderAll = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dimensions) && CollectionUtils.isNotEmpty(dimensions)) {
            for (String key : dimensions) {
                expanderAll.put(key, true);
            }
        }
        return expanderAll;
    }

    /**
     * Turns off paging with page -1 and turns on both column and row header expansion. The
     * settings and table style are used without a null check, so the bean must carry both.
     */
    private void settingAllDataPage(TableWidgetBean bean) {
        bean.setPage(-1);
        WidgetSettingsBean settingsBean = bean.getSettings();
        TableStyleBean styleBean = settingsBean.getTableStyle();
        styleBean.setExpandColHeader(true);
        styleBean.setExpandRowHeader(true);
    }

}
