/*
 * Lineage for one widget: its id, its name and the list of tables it reads, each of which may be
 * any TableConsanguinityBean subclass.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

import java.util.ArrayList;
import java.util.List;

public class WidgetConsanguinityBean {
    private String widgetId;
    private String widgetName;
    /**
     * Starts as an empty ArrayList; being a list, it keeps order and allows the same table twice,
     * unlike the HashSet used for analysis parents.
     */
    private List<TableConsanguinityBean> tables = new ArrayList<>();

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public List<TableConsanguinityBean> getTables() {
        return tables;
    }

    public void setTables(List<TableConsanguinityBean> tables) {
        this.tables = tables;
    }
}
