/*
 * Builds the display text for table widget headers: dimension titles, target titles with a unit
 * suffix, column-summary titles with a metric prefix, record-count labels and date group suffixes.
 * Localized pieces come from four per-instance text visitors and the locale provider, and
 * setLocale keeps the locale field and all four visitors in step. Units and record-count labels
 * are looked up through the widget, so a service built without one yields empty unit suffixes;
 * callers supply the widget through the constructor or setWidget before asking for titles.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetTargetCalculationType;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.field.FieldGroupMeasuresValue;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.DimensionHelper;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.TableWidgetUtils;
import com.solberix.dashboard.impl.widget.dimension.DateDimensionGroup;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.parser.field.helper.WidgetFieldTranslatorHelper;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.target.ParidCalculateType;
import com.solberix.dashboard.impl.widget.target.SummaryType;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.utils.WidgetTypeTranslator;
import com.solberix.dashboard.impl.widget.visitor.DateDimensionGroupProcessVisitor;
import com.solberix.dashboard.impl.widget.visitor.DateDimensionGroupTextVisitor;
import com.solberix.dashboard.impl.widget.visitor.NumberFormatTextVisitor;
import com.solberix.dashboard.impl.widget.visitor.TargetParidCalculateTextVisitor;
import com.solberix.dashboard.impl.widget.visitor.TargetSummaryTextVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.general.GeneralContext;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.Locale;
import java.util.Objects;

/**
 * 转化成result的服务类
 *
 */
public class ResultCoverService {
    /**
     * Each instance creates its own visitors, and setLocale updates them together.
     */
    private final DateDimensionGroupTextVisitor dateDimensionGroupTextVisitor = new DateDimensionGroupTextVisitor();
    private final TargetSummaryTextVisitor targetSummaryTextVisitor = new TargetSummaryTextVisitor();
    private final TargetParidCalculateTextVisitor targetParidCalculateTextVisitor = new TargetParidCalculateTextVisitor();
    private final NumberFormatTextVisitor numberFormatTextVisitor = new NumberFormatTextVisitor();

    /**
     * Defaults to the context locale at construction; used for the count, longitude and latitude
     * texts.
     */
    private Locale locale = GeneralContext.getLocale();
    /**
     * Stays null with the no-argument and Locale constructors; unit lookups then return an empty
     * string.
     */
    private AbstractTableWidget<TableWidgetBean> widget;

    public ResultCoverService() {
    }

    public ResultCoverService(TableWidget widget) {
        // The argument must be an AbstractTableWidget, otherwise the cast throws
        // ClassCastException.
        this.widget = (AbstractTableWidget) widget;
    }

    public ResultCoverService(Locale locale) {
        // Only the date group text visitor receives this locale; the locale field and the other
        // visitors keep their defaults until setLocale is called.
        dateDimensionGroupTextVisitor.setLocale(locale);
    }

    public String getDimensionTitleText(FineDimension dimension) {
        return dimension.getText();
    }

    /**
     * 明细表展示的title需要附加一个单位
     */
    public String getDetailDimensionTitleText(FineDimension dimension) {
        // Result is the plain dimension text plus getUnit's bracketed suffix, or the text alone
        // when there is no widget or no unit.
        String dimensionTitleText = this.getDimensionTitleText(dimension);
        String unitSuffix = getUnit(this.widget, dimension);
        return dimensionTitleText + unitSuffix;
    }

    public String getTargetTitleText(FineTarget target) {
        // An unnamed count target shows the localized default count name instead of its own text;
        // a display name always wins.
        String txt = !hasDisplayName(target) && isCountTarget(target) ? getCountText() : target.getText();
        String unitSuffix = getUnit(this.widget, target);
        return txt + unitSuffix;
    }

    private boolean isCountTarget(FineTarget fineTarget) {
        WidgetBeanField widgetBeanField = fineTarget.getWidgetBeanField();
        // A copied field is never treated as the count field, even when it carries the count field
        // id.
        if (widgetBeanField != null && widgetBeanField.isCopied()) {
            return false;
        }
        return CompareUtils.isEqual("__count_field_id__", WidgetFieldTranslatorHelper.getFieldId(fineTarget));
    }

    private String getCountText() {
        // Uses this service's locale, unlike the summary and total-rows texts, which call
        // getLocText without one.
        return InterProviderFactory.getProvider().getLocText(getLocale(), "BI-Design_Default_Count_Name");
    }

    private boolean hasDisplayName(FineDimensionAndTarget dimension) {
        return !StringUtils.isEmpty(dimension.getDisplayName());
    }

    private String getGeoSuffix(FineDimensionAndTarget dimension) {
        // Geo type 1 yields the localized longitude text, 2 the latitude text, and any other value
        // or a missing field an empty suffix.
        WidgetBeanField field = dimension.getWidgetBeanField();
        if (field == null) {
            return "";
        }
        switch (field.getGeoType()) {
            // longitude
            case 1: {
                return InterProviderFactory.getProvider().getLocText(getLocale(), "BI-Design_Longitude_With_Brackets");
            }
            // latitude
            case 2: {
                return InterProviderFactory.getProvider().getLocText(getLocale(), "BI-Design_Latitude_With_Brackets");
            }
            default:
                return "";
        }
    }

    public String getColSumTargetTitleText(FineTarget target) {
        // Metric type 1 is the default when the table style has no metric setting.
        int type = 1;
        if (widget != null && widget.getWidgetSettings() != null
                && widget.getWidgetSettings().getTableStyle() != null
                && widget.getWidgetSettings().getTableStyle().getMetric() != null) {
            type = widget.getWidgetSettings().getTableStyle().getMetric().getType();
        }
        int metric = 0;
        // Only a table-level metric type other than 1 lets the target's own metric choose the
        // prefix; otherwise metric 0 is translated.
        if (!CompareUtils.isEqual(type, 1)){
            metric = target.getMetric();
        }
        String prefix = WidgetTypeTranslator.translateMetricText(metric);
        String suffix = getTargetTitleText(target);
        if (StringUtils.isEmpty(prefix)) {
            return suffix;
        }
        // Example: a non-empty prefix P and title T give P:T; an empty prefix leaves T alone.
        return prefix + ":" + suffix;
    }

    private String getUnit(AbstractTableWidget widget, FineDimensionAndTarget<WidgetDimensionBean> dimensionAndTarget) {
        if (widget == null) {
            return "";
        }
        // Looks up the number-format settings for this item through the widget's measures service.
        FieldGroupMeasuresValue value = widget.getMeasuresService().getTargetFieldMeasuresValue(dimensionAndTarget.getValue());
        return getUnit(value);
    }

    public String getUnit(FieldGroupMeasuresValue measuresValue) {
        String result = "";
        if (measuresValue != null) {
            DimensionSettingsBean settingsBean = measuresValue.getSettings();
            if (settingsBean == null) {
                return result;
            }
            // Format style 3 forces the percent level regardless of the stored number level.
            int formatStyle = settingsBean.getFormatStyle();
            int numLevel;
            switch (formatStyle) {
                // percent format style uses the percent number level
                case 3: {
                    numLevel = 5;
                    break;
                }
                default: {
                    numLevel = settingsBean.getNumLevel();
                    break;
                }
            }
            String unit;
            // Levels 2 to 5 map to the ten-thousand, million, billion and percent texts; level 1
            // and any unknown level add no scale text.
            switch (numLevel) {
                case 2: {
                    unit = numberFormatTextVisitor.visitTenThousand();
                    break;
                }
                case 3: {
                    unit = numberFormatTextVisitor.visitMillion();
                    break;
                }
                case 4: {
                    unit = numberFormatTextVisitor.visitBillion();
                    break;
                }
                case 5: {
                    unit = numberFormatTextVisitor.visitPercent();
                    break;
                }
                case 1: {
                    unit = "";
                    break;
                }
                default: {
                    unit = "";
                    break;
                }
            }
            // The scale text comes before the settings' own unit, so the percent level with unit u
            // gives the percent text followed by u.
            result = unit + settingsBean.getUnit();
        }
        // An empty result is returned without brackets, so callers can append it unconditionally.
        return StringUtils.isEmpty(result) ? result : "(" + result + ")";
    }

    private String getTargetSuffix(FineTarget target) {

        // Any failure while building the suffix is logged and leaves the empty string as the
        // result.
        String ret = "";
        try {
            WidgetTargetCalculationType widgetTargetCalculationType = target.getCalculation();
            int calType = widgetTargetCalculationType.getType();

            ParidCalculateType calculateType = ParidCalculateType.fromInt(calType);

            String sumTxt = getTargetSummaryText(target);
            String calText = calculateType.accept(targetParidCalculateTextVisitor);
            // Example: summary S and calculation C give (S-C); S alone gives (S); an empty S gives
            // an empty string even when C exists.
            String join = sumTxt;
            if (StringUtils.isNotEmpty(calText) && StringUtils.isNotEmpty(sumTxt)) {
                join = StringUtils.join("-", sumTxt, calText);
            }
            if (StringUtils.isNotEmpty(join)) {
                ret = "(" + join + ")";
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return ret;
    }

    private String getTargetSummaryText(FineTarget target) {
        // Formula fields the widget treats as aggregates get the fixed aggregate-group text
        // instead of a summary type text.
        if (isAggregateFormulaTarget(target)) {
            return InterProviderFactory.getProvider().getLocText("BI-Design_AGG_Group");
        }
        FineDimensionGroup dimensionGroup = target.getGroup();
        int stype = dimensionGroup.getType();
        // record count summary
        if (stype == SummaryType.RECORD_COUNT.getType()) {
            return this.getRecordCountText(target);
        }
        SummaryType summaryType = SummaryType.fromInt(stype);
        return summaryType.accept(targetSummaryTextVisitor);
    }

    private boolean isAggregateFormulaTarget(FineTarget target) {
        WidgetBeanField widgetBeanField = target.getWidgetBeanField();
        return isFormulaField(widgetBeanField) && TableWidgetUtils.isAggWidgetFieldBean(widget, widgetBeanField);
    }

    private boolean isFormulaField(WidgetBeanField widgetBeanField) {
        // 97: formula field type
        return Objects.nonNull(widgetBeanField) && widgetBeanField.getType() == 97;
    }

    public String getRecordCountText(FineTarget target) {
        // The counter dependency is either the TOTAL_ROWS marker or the id of an original widget
        // field.
        String text = target.getCounterDep();
        if (CompareUtils.isEqual(text, "TOTAL_ROWS")) {
            return InterProviderFactory.getProvider().getLocText("BI-Design_Total_Rows");
        }
        // Needs a widget; an id with no matching field gives an empty label.
        WidgetBeanField field = widget.getWidgetBeanOrgField(text);
        if (field == null) {
            return "";
        }
        // The transfer name is offered first, then the field name.
        return CollectionUtils.firstNotNull(field.getTransferName(), field.getName());
    }

    public String getDimensionTextSuffix(FineDimension dimension) {
        // Non-date dimensions have no suffix; for date dimensions the group type picks a
        // DateDimensionGroup whose localized text is wrapped in brackets, and an empty visitor
        // result falls back to an empty string.
        if (DimensionHelper.isDateDimension(dimension)) {
            return dimension.getGroup()
                    .accept(new DateDimensionGroupProcessVisitor<>(dimensionTypeGroup -> {
                        int type = dimensionTypeGroup.getType();
                        DateDimensionGroup dateDimensionGroup = DateDimensionGroup.fromInt(type);

                        return addBrackets(dateDimensionGroup.accept(dateDimensionGroupTextVisitor));
                    })).orElse("");
        } else {
            return "";
        }
    }

    private String addBrackets(String text) {
        return "(" + text + ")";
    }

    public void setLocale(Locale locale) {
        // Updates the locale field and all four visitors together so every text produced
        // afterwards uses the same language.
        this.locale = locale;
        this.dateDimensionGroupTextVisitor.setLocale(locale);
        this.targetSummaryTextVisitor.setLocale(locale);
        this.targetParidCalculateTextVisitor.setLocale(locale);
        this.numberFormatTextVisitor.setLocale(locale);
    }


    public Locale getLocale() {
        return locale;
    }


    public AbstractTableWidget getWidget() {
        return widget;
    }

    public void setWidget(AbstractTableWidget widget) {
        // Replaces the widget used for unit, aggregate and record-count lookups; it can be swapped
        // after construction.
        this.widget = widget;
    }
}
