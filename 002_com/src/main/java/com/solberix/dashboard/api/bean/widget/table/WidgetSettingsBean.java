/*
 * Holds a table widget's settings as a style bean and an attribute bean, both created empty, so a
 * new or deserialized object returns non-null parts until a setter stores null. Unknown JSON
 * properties are ignored when reading.
 */
package com.solberix.dashboard.api.bean.widget.table;

import com.solberix.dashboard.api.bean.widget.setting.table.TableAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.TableStyleBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of a table widget.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetSettingsBean {
    private TableStyleBean tableStyle = new TableStyleBean();
    private TableAttrBean tableAttr = new TableAttrBean();

    public TableStyleBean getTableStyle() {
        return tableStyle;
    }

    public void setTableStyle(TableStyleBean tableStyle) {
        this.tableStyle = tableStyle;
    }

    public TableAttrBean getTableAttr() {
        return tableAttr;
    }

    public void setTableAttr(TableAttrBean tableAttr) {
        this.tableAttr = tableAttr;
    }
}
