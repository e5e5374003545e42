package com.solberix.dashboard.api.bean.widget.visitor;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;

import java.util.HashMap;

/**
 * Upgrades the data widgets of a report stored before linkages were transmitted: such widgets get
 * linkage settings and pass their linkages on, as they did before the switch existed. Widgets
 * that already carry the switch keep it.
 */
public class WidgetBeanUpdateBeanVisitor extends AbstractWidgetBeanVisitor<WidgetBean> {

    /**
     * Only the four data widget kinds are upgraded. Every other kind falls back to the base
     * visitor and yields null.
     */
    @Override
    public WidgetBean visit(TableWidgetBean tableWidgetBean) {
        return update(tableWidgetBean);
    }

    @Override
    public WidgetBean visit(CrossTableBean crossTableBean) {
        return update(crossTableBean);
    }

    @Override
    public WidgetBean visit(DetailWidgetBean detailWidgetBean) {
        return update(detailWidgetBean);
    }

    @Override
    public WidgetBean visit(VanChartWidgetBean chartWidgetBean) {
        return update(chartWidgetBean);
    }

    /**
     * Fills only missing values, so running it twice changes nothing. The bean is changed in
     * place, and the same object is returned.
     */
    private WidgetBean update(TableWidgetBean widgetBean) {
        // Null marks a widget stored before linkage settings existed. An empty map set here means
        // no linkage is set.
        if (widgetBean.getLinkageSetting() == null) {
            widgetBean.setLinkageSetting(new HashMap<>());
        }
        // Only a missing switch is set to true; a stored false is kept.
        if (widgetBean.getTransmitLinkages() == null) {
            widgetBean.setTransmitLinkages(true);
        }
        return widgetBean;
    }
}
