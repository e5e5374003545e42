/*
 * Wraps a widget's stored settings bean into the table style and cell-condition attributes the
 * engine reads. For a null bean, or a bean without table attributes, from still fills both parts,
 * so callers can read them without checks. Builder copies an existing setting and swaps either
 * part.
 */
package com.solberix.dashboard.impl.widget.setting;

import com.solberix.dashboard.api.bean.widget.setting.table.TableAttrBean;
import com.solberix.dashboard.api.bean.widget.table.WidgetSettingsBean;
import com.solberix.dashboard.impl.widget.setting.table.FineWidgetTableStyle;

/**
 * The settings of a table widget: its table style and the colour and shape conditions of its
 * cells. Immutable; Builder makes changed copies.
 */
public class FineWidgetSetting {
    private FineWidgetTableStyle tableStyle;
    private TableAttrBean tableAttr;

    private FineWidgetSetting(FineWidgetTableStyle tableStyle, TableAttrBean tableAttr) {
        this.tableStyle = tableStyle;
        this.tableAttr = tableAttr;
    }

    /**
     * A null bean gives the default style and an empty attribute bean. A bean whose style is null
     * still goes through FineWidgetTableStyle.from, which gives defaults for null.
     */
    public static FineWidgetSetting from(WidgetSettingsBean bean) {
        if (bean == null) {
            return new FineWidgetSetting(FineWidgetTableStyle.from(null), new TableAttrBean());
        }
        TableAttrBean attr = bean.getTableAttr() == null ? new TableAttrBean() : bean.getTableAttr();
        return new FineWidgetSetting(FineWidgetTableStyle.from(bean.getTableStyle()), attr);
    }

    public FineWidgetTableStyle getTableStyle() {
        return tableStyle;
    }

    public TableAttrBean getTableAttr() {
        return tableAttr;
    }

    public static class Builder {
        private FineWidgetTableStyle tableStyle;
        private TableAttrBean tableAttr;

        /**
         * Starts from both parts of source, so build with no setter calls gives a setting with the
         * same style and attributes. source must not be null.
         */
        public Builder(FineWidgetSetting source) {
            this.tableStyle = source.tableStyle;
            this.tableAttr = source.tableAttr;
        }

        public Builder setTableStyle(FineWidgetTableStyle tableStyle) {
            this.tableStyle = tableStyle;
            return this;
        }

        public Builder setTableAttr(TableAttrBean tableAttr) {
            this.tableAttr = tableAttr;
            return this;
        }

        public FineWidgetSetting build() {
            return new FineWidgetSetting(tableStyle, tableAttr);
        }
    }
}
