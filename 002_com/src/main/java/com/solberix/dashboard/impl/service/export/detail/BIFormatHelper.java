/*
 * Cell formatting starts at format(value, dimension). No dimension or an empty value falls back to
 * the plain formatter. A date dimension goes through date-group formatting and a format chosen by
 * the visitor. A number whose dimension or target is built from a bean goes through the
 * settings-driven number formatter. Numbers keep their numeric value and get an Excel pattern;
 * only NaN and infinite values turn into text.
 */
package com.solberix.dashboard.impl.service.export.detail;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.impl.service.export.ExcelExportDateDimensionGroupVisitor;
import com.solberix.dashboard.impl.transform.FineDataTransformUtils;
import com.solberix.dashboard.impl.widget.AbstractDimensionAndTarget;
import com.solberix.dashboard.impl.widget.DimensionHelper;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.DateDimensionGroup;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.dimension.group.DimensionTypeGroup;
import com.solberix.utils.data.NullUtils;

/**
 * Turns engine values into exported cell data. Numbers stay numbers (scaled to the number level
 * of their settings) and get an Excel format that shows them as the dashboard does: the decimals,
 * thousands separators, percent and unit of the settings. Date dimensions keep the text of their
 * date group, or a number with the group's format for single-part groups such as a year.
 */
public class BIFormatHelper {
    /**
     * The only state; it is created once per helper and reused for every date cell.
     */
    private final ExcelExportDateDimensionGroupVisitor dateFormatVisitor = new ExcelExportDateDimensionGroupVisitor();

    public ExcelCellData format(Number number, DimensionSettingsBean settings) {
        if (NullUtils.isValueNull(number)) {
            return ExcelCellData.createCellData("", ExcelCellData.GENERAL);
        }
        double value = number.doubleValue();
        // NaN and infinite values become the text the dashboard formatter gives them; with no
        // settings, a finite number is written as is with the General format.
        if (Double.isNaN(value) || Double.isInfinite(value) || settings == null) {
            return Double.isNaN(value) || Double.isInfinite(value)
                    ? ExcelCellData.createCellData(FineDataTransformUtils.formatNumber(number, settings), ExcelCellData.GENERAL)
                    : ExcelCellData.createCellData(value, ExcelCellData.GENERAL);
        }
        // Style 3 keeps the raw value and skips the number level, because Excel's percent format
        // multiplies by 100 when it shows a value: 0.256 with 1 decimal and no separators gets
        // "0.0%" and shows 25.6%.
        if (settings.getFormatStyle() == 3) {
            return ExcelCellData.createCellData(value, decimalPattern(settings.getFormatDecimal(), settings.isNumSeparators()) + "%");
        }
        // For every other style the number level is applied first, so the pattern formats the
        // scaled value.
        double scaled = FineDataTransformUtils.getMagnifiedNumber(number, settings.getNumLevel()).doubleValue();
        // Style 1 ignores the decimal setting and shows up to two decimals with trailing zeros
        // dropped; other styles get a fixed count of decimals.
        String pattern = settings.getFormatStyle() == 1
                ? (settings.isNumSeparators() ? "#,##0.##" : "0.##")
                : decimalPattern(settings.getFormatDecimal(), settings.isNumSeparators());
        // The unit is appended as a quoted literal, with any quote removed so it cannot close the
        // literal early: unit kg on "0.0" gives 0.0"kg".
        if (settings.getUnit() != null && !settings.getUnit().isEmpty()) {
            pattern = pattern + "\"" + settings.getUnit().replace("\"", "") + "\"";
        }
        return ExcelCellData.createCellData(scaled, pattern);
    }

    public ExcelCellData format(Object value) {
        if (NullUtils.isValueNull(value)) {
            return ExcelCellData.createCellData("", ExcelCellData.GENERAL);
        }
        // Numbers stay numeric cells; anything else becomes text through toString.
        if (value instanceof Number) {
            return ExcelCellData.createCellData(((Number) value).doubleValue(), ExcelCellData.GENERAL);
        }
        return ExcelCellData.createCellData(value.toString(), ExcelCellData.GENERAL);
    }

    public ExcelCellData format(Object value, FineDimension dimension) {
        // The cast selects the FineDimensionAndTarget overload; without it the call would resolve
        // to this same method and recurse.
        return format(value, (FineDimensionAndTarget) dimension);
    }

    public ExcelCellData format(Object value, FineDimensionAndTarget dimension) {
        if (dimension == null || NullUtils.isValueNull(value)) {
            return format(value);
        }
        // Dates are checked before numbers, so a numeric date value is never run through number
        // settings.
        if (dimension instanceof FineDimension && DimensionHelper.isDateDimension((FineDimension) dimension)) {
            Object formatted = FineDataTransformUtils.formatExcelDateGroup(dimension, value);
            // Date-group formatting can return a number, which is kept numeric with the group's
            // format; any other result is written as text.
            if (formatted instanceof Number) {
                return ExcelCellData.createCellData(((Number) formatted).doubleValue(), dateFormat(dimension.getGroup()));
            }
            return ExcelCellData.createCellData(formatted.toString(), ExcelCellData.GENERAL);
        }
        // Only this base class exposes number settings; other implementations fall back to plain
        // formatting.
        if (value instanceof Number && dimension instanceof AbstractDimensionAndTarget) {
            return format((Number) value, ((AbstractDimensionAndTarget) dimension).getDimensionSettingsBean());
        }
        return format(value);
    }

    private String dateFormat(FineDimensionGroup group) {
        // Only type-based groups map to a date format through the visitor; any other grouping uses
        // General.
        if (group instanceof DimensionTypeGroup) {
            return DateDimensionGroup.fromInt(group.getType()).accept(dateFormatVisitor);
        }
        return ExcelCellData.GENERAL;
    }

    /**
     * Builds the fixed-decimal pattern: (2, true) gives "#,##0.00" and (0, false) gives "0"; zero
     * or negative decimals add no decimal point.
     */
    private static String decimalPattern(int decimals, boolean separators) {
        StringBuilder pattern = new StringBuilder(separators ? "#,##0" : "0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        return pattern.toString();
    }
}
