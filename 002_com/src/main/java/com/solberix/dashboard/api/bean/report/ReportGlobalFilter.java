/*
 * Plain holder combining the widget the jump starts from, the source template name, the clicked
 * value and a map of extra parameters. It has no logic of its own, and every field starts as null
 * until set.
 */
package com.solberix.dashboard.api.bean.report;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.link.JumpClickValue;

import java.util.Map;

/**
 * Filter a dashboard is opened with when jumped to from another one.
 */
public class ReportGlobalFilter {
    private WidgetBean linkedWidget;
    private String sourceTemplateName;
    private JumpClickValue clicked;
    /**
     * A raw Map with no key or value types, so whatever reads it must cast the entries itself.
     */
    private Map paramMap;

    public WidgetBean getLinkedWidget() {
        return linkedWidget;
    }

    public void setLinkedWidget(WidgetBean linkedWidget) {
        this.linkedWidget = linkedWidget;
    }

    public String getSourceTemplateName() {
        return sourceTemplateName;
    }

    public void setSourceTemplateName(String sourceTemplateName) {
        this.sourceTemplateName = sourceTemplateName;
    }

    public JumpClickValue getClicked() {
        return clicked;
    }

    public void setClicked(JumpClickValue clicked) {
        this.clicked = clicked;
    }

    public Map getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map paramMap) {
        this.paramMap = paramMap;
    }
}
