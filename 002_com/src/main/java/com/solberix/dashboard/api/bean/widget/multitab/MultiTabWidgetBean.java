package com.solberix.dashboard.api.bean.widget.multitab;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A container showing one of its tabs at a time; each tab holds widgets.
 */
public class MultiTabWidgetBean extends AbstractWidgetBean {
    /**
     * Tab order is list order.
     */
    private List<WidgetTabBean> tabs = new ArrayList<>();

    public List<WidgetTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<WidgetTabBean> tabs) {
        this.tabs = tabs;
    }

    /**
     * Dispatches as a multi-tab widget; the widgets inside its tabs are not visited here.
     */
    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
