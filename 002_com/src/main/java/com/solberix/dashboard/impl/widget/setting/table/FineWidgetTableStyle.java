/*
 * Holds the display options of a table widget, with fixed defaults: tree form, all four sum flags
 * on, the other two sum placement flags off, and a metric style that is hidden with type 1. from
 * fills a style from a stored bean. Builder copies a style field by field, changes the chosen
 * fields and hands out a fresh copy on build, so later builder calls do not change a built style.
 */
package com.solberix.dashboard.impl.widget.setting.table;

import com.solberix.dashboard.api.bean.widget.setting.table.TableStyleBean;

/**
 * The table style of a widget as the engine side reads it: the form (1 tree, 3 list), which sum
 * rows and columns show and where, the sum row text, the theme color and the metric style.
 * Immutable; Builder makes changed copies.
 */
public class FineWidgetTableStyle {
    /**
     * Only FORM_TREE is tested directly (by the widget's isTreeForm), so any form value other than
     * 1 counts as not tree.
     */
    public static final int FORM_TREE = 1;
    public static final int FORM_LIST = 3;

    private int form = FORM_TREE;
    private boolean showRowSum = true;
    private boolean showChildRowSum = true;
    private boolean showColSum = true;
    private boolean showChildColSum = true;
    private boolean summaryValueRowOnTop;
    private boolean colSumLeft;
    private String sumRowText;
    private String themeColor;
    private FineWidgetTableMetricStyle metric = new FineWidgetTableMetricStyle(false, 0, 1);

    private FineWidgetTableStyle() {
    }

    /**
     * The style of a stored table style bean; what the bean does not hold keeps its default.
     */
    public static FineWidgetTableStyle from(TableStyleBean bean) {
        // Of the bean only the theme color is read. Form, sum flags, sum row text and metric stay
        // at the field defaults, and a null bean gives the plain defaults.
        FineWidgetTableStyle style = new FineWidgetTableStyle();
        if (bean != null) {
            style.themeColor = bean.getThemeColor();
        }
        return style;
    }

    public int getForm() {
        return form;
    }

    public boolean isShowRowSum() {
        return showRowSum;
    }

    public boolean isShowChildRowSum() {
        return showChildRowSum;
    }

    public boolean isShowColSum() {
        return showColSum;
    }

    public boolean isShowChildColSum() {
        return showChildColSum;
    }

    public boolean isSummaryValueRowOnTop() {
        return summaryValueRowOnTop;
    }

    public boolean isColSumLeft() {
        return colSumLeft;
    }

    public String getSumRowText() {
        return sumRowText;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public FineWidgetTableMetricStyle getMetric() {
        return metric;
    }

    public static class Builder {
        /**
         * The style being edited. It never leaves the builder; only copies of it do.
         */
        private final FineWidgetTableStyle style = new FineWidgetTableStyle();

        public Builder() {
        }

        /**
         * Copies every field of source, the metric by reference, which holds because
         * FineWidgetTableMetricStyle has only final fields. A null source leaves all defaults, as
         * the no-argument constructor does.
         */
        public Builder(FineWidgetTableStyle source) {
            if (source != null) {
                style.form = source.form;
                style.showRowSum = source.showRowSum;
                style.showChildRowSum = source.showChildRowSum;
                style.showColSum = source.showColSum;
                style.showChildColSum = source.showChildColSum;
                style.summaryValueRowOnTop = source.summaryValueRowOnTop;
                style.colSumLeft = source.colSumLeft;
                style.sumRowText = source.sumRowText;
                style.themeColor = source.themeColor;
                style.metric = source.metric;
            }
        }

        public Builder setForm(int form) {
            style.form = form;
            return this;
        }

        public Builder setShowRowSum(boolean showRowSum) {
            style.showRowSum = showRowSum;
            return this;
        }

        public Builder setShowChildRowSum(boolean showChildRowSum) {
            style.showChildRowSum = showChildRowSum;
            return this;
        }

        public Builder setShowColSum(boolean showColSum) {
            style.showColSum = showColSum;
            return this;
        }

        public Builder setShowChildColSum(boolean showChildColSum) {
            style.showChildColSum = showChildColSum;
            return this;
        }

        public Builder setSummaryValueRowOnTop(boolean summaryValueRowOnTop) {
            style.summaryValueRowOnTop = summaryValueRowOnTop;
            return this;
        }

        public Builder setColSumLeft(boolean colSumLeft) {
            style.colSumLeft = colSumLeft;
            return this;
        }

        public Builder setSumRowText(String sumRowText) {
            style.sumRowText = sumRowText;
            return this;
        }

        public Builder setThemeColor(String themeColor) {
            style.themeColor = themeColor;
            return this;
        }

        public Builder setMetric(FineWidgetTableMetricStyle metric) {
            style.metric = metric;
            return this;
        }

        /**
         * Returns a copy made through the copying constructor rather than style itself; otherwise
         * a later setter call on this builder would change a style already handed out. Example:
         * build() then setForm(3) leaves the built style at form 1.
         */
        public FineWidgetTableStyle build() {
            return new Builder(style).style;
        }
    }
}
