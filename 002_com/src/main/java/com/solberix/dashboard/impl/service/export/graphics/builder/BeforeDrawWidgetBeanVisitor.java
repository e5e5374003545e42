/*
 * Prepares widget beans for export drawing. Every visited table, chart, detail or cross table is
 * switched to real data, tables and cross tables also get per-field header expansion flags, and
 * charts have their page set to -1. Each visit changes the bean in place and returns that same
 * object.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.setting.table.TableStyleBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeforeDrawWidgetBeanVisitor extends AbstractWidgetBeanVisitor<WidgetBean> {
    @Override
    public WidgetBean visit(TableWidgetBean tableWidgetBean) {
        expandHeader(tableWidgetBean);
        setAllData(tableWidgetBean);
        return tableWidgetBean;
    }

    @Override
    public VanChartWidgetBean visit(VanChartWidgetBean chartWidgetBean) {
        chartWidgetBean.setPage(-1);
        setAllData(chartWidgetBean);
        return chartWidgetBean;
    }

    @Override
    public WidgetBean visit(DetailWidgetBean detailWidgetBean) {
        setAllData(detailWidgetBean);
        return detailWidgetBean;
    }

    @Override
    public CrossTableBean visit(CrossTableBean crossTableBean) {
        expandHeader(crossTableBean);
        setAllData(crossTableBean);
        return crossTableBean;
    }

    /**
     * Also called with chart and detail beans, so those bean types extend TableWidgetBean.
     */
    private void setAllData(TableWidgetBean widgetBean) {
        widgetBean.setRealData(true);
    }

    /**
     * Builds a field-to-flag map from the view. Row dimension keys take the style's row-header
     * expansion flag, then column keys take the column flag, so a key listed in both ends up with
     * the column flag. Lists that CollectionUtils reports as empty add nothing.
     */
    private void expandHeader(TableWidgetBean widgetBean) {
        List<String> rows = widgetBean.getView().getDimension();
        List<String> cols = widgetBean.getView().getCols();
        TableStyleBean style = widgetBean.getSettings().getTableStyle();
        Map<String, Boolean> header = new HashMap<>();
        if (CollectionUtils.isNotEmpty(rows)) {
            for (String key : rows) {
                header.put(key, style.isExpandRowHeader());
            }
        }
        if (CollectionUtils.isNotEmpty(cols)) {
            for (String key : cols) {
                header.put(key, style.isExpandColHeader());
            }
        }
        widgetBean.setHeaderExpand(header);
    }
}
