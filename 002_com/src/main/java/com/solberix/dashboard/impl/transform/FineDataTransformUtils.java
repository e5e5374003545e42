/*
 * Turns raw widget values into display strings. Numbers are divided by a number-level divisor,
 * formatted through a cached DecimalFormat pattern built from the decimal count and the separator
 * flag, and then given a missing leading zero. Date dimensions are formatted by visiting their
 * group with a DateDimensionGroupProcessVisitor. formatNumber is the central path: it goes through
 * getMagnifiedNumber and then either convertNumber2Scientific or getFormatPattern,
 * getDecimalFormat and dealWithPointNumber. The only shared state is the static pattern cache, and
 * the Excel helpers return patterns and doubles for callers to apply.
 */
package com.solberix.dashboard.impl.transform;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.AbstractDimensionAndTarget;
import com.solberix.dashboard.impl.widget.DimensionHelper;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.TableWidgetUtils;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionImpl;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.visitor.DateDimensionGroupProcessVisitor;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.DateUtils;
import com.solberix.utils.data.NullUtils;
import com.solberix.utils.date.FineDateFormat;
import com.solberix.utils.date.FineDateStyleFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Optional;

public class FineDataTransformUtils {
    public static final double SCIENTIFIC_RANGE = 1.0E-2;
    private static final String LOWER_CASE_E = "e";
    private static final String UPPER_CASE_E = "E";
    private static final char NEGATIVE_CHAR = '-';
    private static final char POINT_CHAR = '.';
    private static final int DECIMAL_DIVIDE_SCALE = 30;
    /**
     * Holds up to 50 DecimalFormat instances keyed by pattern, dropped after 300000 ms (five
     * minutes); callers receive their own copy of a cached instance.
     */
    private static LazyRemovalCache<String, DecimalFormat> decimalFormatCache = new LazyRemovalCache<>(50, 300000L);

    public FineDataTransformUtils() {
    }

    /**
     * When the target is null, the value goes to DataTransformUtils.getNumberString and
     * tableWidget is never read. Otherwise the target's dimension bean is looked up in the widget.
     * Type 4 takes its settings from the widget's measures service, and every other type takes
     * them from TableWidgetUtils.getTargetSetting.
     */
    public static String getFormatTargetValue(Number targetValue, FineTarget targetAndDimension,
                                              AbstractTableWidget tableWidget) {
        if (targetAndDimension != null) {
            WidgetDimensionBean widgetDimensionBean = TableWidgetUtils.getWidgetDimensionBeanByTarget(
                    tableWidget.getDimensionBeanList(), targetAndDimension);
            if (((FineDimensionAndTarget) targetAndDimension).getType() == 4) {
                DimensionSettingsBean settingsBean = tableWidget.getMeasuresService()
                        .getTargetSettingsBean(widgetDimensionBean);
                return formatNumber(targetValue, settingsBean);
            } else {
                return formatNumber(targetValue, TableWidgetUtils.getTargetSetting((AbstractDimensionAndTarget)
                        targetAndDimension));
            }
        } else {
            return DataTransformUtils.getNumberString(targetValue);
        }
    }

    /**
     * Null-like data becomes an empty string. For a date dimension the visitor yields an Optional,
     * and an empty Optional falls back to DataTransformUtils.formatData, the same output non-date
     * dimensions get. Because orElse takes a value, formatData runs even when the Optional is
     * present.
     */
    public static Object dimensionDataFormat(FineDimension dimension, Object data) {
        if (NullUtils.isValueNull(data)) {
            return "";
        } else {
            if (DimensionHelper.isDateDimension(dimension)) {
                FineDimensionImpl dateDimension = (FineDimensionImpl) dimension;
                Optional optional = (Optional) dateDimension.getGroup().accept(new DateDimensionGroupProcessVisitor<>(
                        dimensionTypeGroup -> {
                            FineDateFormat dateFormat = FineDateFormat.parseFormat(dimensionTypeGroup.getType());
                            FineDateStyleFormat dateStyleFormat = FineDateStyleFormat.parseFormat(
                                    getDateStyleFormatType(dateDimension.getDimensionSettingsBean()));
                            return DateUtils.formatDateGroup(dateFormat, dateStyleFormat, data);
                        }));
                return optional.orElse(DataTransformUtils.formatData(data));
            } else {
                return DataTransformUtils.formatData(data);
            }
        }
    }

    /**
     * Unlike dimensionDataFormat, an empty visitor result falls back to the raw data rather than
     * to formatData, and the result is rendered with toString. A null result becomes an empty
     * string.
     */
    public static String formatDateGroup(FineDimensionAndTarget dimension, Object data) {
        FineDimensionImpl dateDimension = (FineDimensionImpl) dimension;
        Object value = ((Optional) dateDimension.getGroup().accept(new DateDimensionGroupProcessVisitor<>(dimensionTypeGroup -> {
            FineDateFormat dateFormat = FineDateFormat.parseFormat(dimensionTypeGroup.getType());
            FineDateStyleFormat dateStyleFormat = FineDateStyleFormat.parseFormat(
                    getDateStyleFormatType(dateDimension.getDimensionSettingsBean()));
            return DateUtils.formatDateGroup(dateFormat, dateStyleFormat, data);
        }))).orElse(data);
        return !NullUtils.isNull(value) ? value.toString() : "";
    }

    /**
     * Works like formatDateGroup but returns the value itself rather than its string form, so a
     * non-string fallback keeps its type.
     */
    public static Object formatExcelDateGroup(FineDimensionAndTarget dimension, Object data) {
        FineDimensionImpl dateDimension = (FineDimensionImpl) dimension;
        Object value = ((Optional) dateDimension.getGroup().accept(new DateDimensionGroupProcessVisitor<>(dimensionTypeGroup -> {
            FineDateFormat dateFormat = FineDateFormat.parseFormat(dimensionTypeGroup.getType());
            FineDateStyleFormat dateStyleFormat = FineDateStyleFormat.parseFormat(
                    getDateStyleFormatType(dateDimension.getDimensionSettingsBean()));
            return DateUtils.formatDateGroup(dateFormat, dateStyleFormat, data);
        }))).orElse(data);
        return !NullUtils.isNull(value) ? value : "";
    }

    /**
     * Reads the "type" entry of the date-format map. A null bean, a null or empty map, or a map
     * without that key all give 0 for FineDateStyleFormat.parseFormat.
     */
    private static int getDateStyleFormatType(DimensionSettingsBean bean) {
        if (bean == null) {
            return 0;
        } else {
            Map<String, Integer> dateFormat = bean.getDateFormat();
            if (dateFormat != null && !dateFormat.isEmpty()) {
                if (dateFormat.containsKey("type")) {
                    return dateFormat.get("type");
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Null-like data and the empty string return "" before any cast. Dimension type 2 and field
     * type 32 cast data to Number, so they need numeric data, while field type 97 checks
     * instanceof first. Types 5 and 9 fall back to formatData when no field is bound.
     */
    public static String formatDetailWidgetData(Object data, FineDimensionAndTarget dimension) {
        if (NullUtils.isValueNull(data) || CompareUtils.isEqualValue(data, "")) {
            return "";
        } else {
            switch (dimension.getType()) {
                case 2:
                    return formatNumber((Number) data,
                            ((AbstractDimensionAndTarget) dimension).getDimensionSettingsBean());
                case 3:
                    return formatDateGroup(dimension, data);
                case 5:
                case 9:
                    WidgetBeanField widgetBeanField = dimension.getWidgetBeanField();
                    if (widgetBeanField == null) {
                        return DataTransformUtils.formatData(data);
                    } else {
                        switch (widgetBeanField.getType()) {
                            case 32:
                                return formatNumber((Number) data,
                                        ((AbstractDimensionAndTarget) dimension).getDimensionSettingsBean());
                            case 48:
                            case 103:
                            case 105:
                                return formatDateGroup(dimension, data);
                            case 97:
                                if (data instanceof Number) {
                                    return formatNumber((Number) data,
                                            ((AbstractDimensionAndTarget) dimension).getDimensionSettingsBean());
                                }

                                return DataTransformUtils.formatData(data);
                            default:
                                return DataTransformUtils.formatData(data);
                        }
                    }
                default:
                    return DataTransformUtils.formatData(data);
            }
        }
    }

    /**
     * Order matters here. Infinities and NaN return fixed symbols before the BigDecimal
     * conversion, because BigDecimal.valueOf throws NumberFormatException on them.
     */
    public static String formatNumber(Number number, DimensionSettingsBean dimensionSetting) {
        if (NullUtils.isValueNull(number)) {
            return "";
        } else if (null == dimensionSetting) {
            return DataTransformUtils.getNumberString(number);
        } else {
            double num = number.doubleValue();
            if (Double.POSITIVE_INFINITY == num) {
                return "∞";
            } else if (Double.NEGATIVE_INFINITY == num) {
                return "-∞";
            } else if (Double.isNaN(num)) {
                return "NaN";
            } else {
                int type;
                int numberLevel = dimensionSetting.getNumLevel();
                String format = "";
                // Example for style 3 with two decimals and no separators: 0.1234 is divided by
                // 0.01 to give 12.34, formatted with "#0.00" as "12.34", and then "%" is appended.
                switch (dimensionSetting.getFormatStyle()) {
                    case 1:
                        type = -1;
                        break;
                    case 3:
                        // percentage: scale up by 100 and append a percent sign
                        type = dimensionSetting.getFormatDecimal();
                        numberLevel = 5;
                        format = "%";
                        break;
                    default:
                        type = dimensionSetting.getFormatDecimal();
                }

                BigDecimal numberDecimal = getMagnifiedNumber(number, numberLevel);
                // The range check uses the value after division, so with level 2 the number 50
                // becomes 0.005 and is shown as "5e-3" rather than through the decimal pattern.
                if (type == -1) {
                    double numberDouble = numberDecimal.doubleValue();
                    if (numberDouble < 0.01D && numberDouble > -0.01D) {
                        return convertNumber2Scientific(numberDouble);
                    }
                }

                String formatPattern = getFormatPattern(type, dimensionSetting.isNumSeparators());
                DecimalFormat decimalFormat = getDecimalFormat(formatPattern);
                String value = decimalFormat.format(numberDecimal);
                return dealWithPointNumber(value) + format;
            }
        }
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 stays 0.1. The
     * division uses a fixed scale of 30 with HALF_UP; for example, level 2 turns 123456 into
     * 12.3456.
     */
    public static BigDecimal getMagnifiedNumber(Number number, int numberLevel) {
        double calcMagnify = calcMagnify(numberLevel);
        BigDecimal numberDecimal;
        if (1.0D == calcMagnify) {
            numberDecimal = BigDecimal.valueOf(number.doubleValue());
        } else {
            numberDecimal = BigDecimal.valueOf(number.doubleValue()).divide(BigDecimal.valueOf(calcMagnify),
                    30, RoundingMode.HALF_UP);
        }

        return numberDecimal;
    }

    /**
     * Rounding is set to HALF_UP before the instance is cached, so every clone inherits it. The
     * clone matters because DecimalFormat is mutable and not safe to share across threads.
     */
    private static DecimalFormat getDecimalFormat(String format) {
        DecimalFormat decimalFormat = decimalFormatCache.get(format);
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat(format);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            decimalFormatCache.add(format, decimalFormat);
        }

        return (DecimalFormat) decimalFormat.clone();
    }

    /**
     * Zero returns "0" at once, since the logarithm below is undefined for it. Double.toString
     * already writes an E exponent below 1e-3: for example, 1.234E-5 splits into mantissa "1.234",
     * formatted with "#.##" as "1.23", and exponent "-5", giving "1.23e-5".
     */
    public static String convertNumber2Scientific(double number) {
        if (number == 0.0D) {
            return "0";
        } else {
            String format = getFormatPattern(-1, false);
            DecimalFormat decimalFormat = getDecimalFormat(format);
            boolean isNegative = number < 0.0D;
            number = isNegative ? -number : number;
            String numStr = number + "";
            int index = getScientificMarkIndex(numStr);
            String next;
            if (index > -1) {
                String pre = numStr.substring(0, index);
                next = numStr.substring(index + 1);
                double aDouble = Double.parseDouble(pre);
                return (isNegative ? "-" : "") + decimalFormat.format(BigDecimal.valueOf(aDouble)) + "e" + next;
            } else {
                // Strings without an exponent, such as 0.005, take this branch:
                // floor(log10(0.005)) is -3, and the mantissa 0.005 × 10^3 = 5 gives "5e-3".
                int exponent = (int) Math.floor(Math.log(number) / Math.log(10.0D));
                double m = number * Math.pow(10.0D, (double) (-exponent));
                return (isNegative ? "-" : "") + decimalFormat.format(BigDecimal.valueOf(m)) + "e" + exponent;
            }
        }
    }

    private static int getScientificMarkIndex(String numStr) {
        int index = numStr.indexOf("e");
        index = index > -1 ? index : numStr.indexOf("E");
        return index;
    }

    /**
     * Patterns with # before the point, such as "#,###.00", print no integer digit below one, so
     * ".5" becomes "0.5" and "-.5" becomes "-0.5". A negative value that rounded to "-.00" loses
     * its sign and becomes "0.00".
     */
    private static String dealWithPointNumber(String value) {
        if (StringUtils.isNotEmpty(value)) {
            if ('.' == value.charAt(0)) {
                return "0" + value;
            }

            if (value.length() > 1 && '-' == value.charAt(0) && '.' == value.charAt(1)) {
                if (isZero(value.substring(2))) {
                    return "0" + value.substring(1);
                }

                return "-0" + value.substring(1);
            }
        }

        return value;
    }

    /**
     * An empty string counts as zero, because the loop finds no non-zero character.
     */
    private static boolean isZero(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char aChar = chars[i];
            if (aChar != '0') {
                return false;
            }
        }

        return true;
    }

    /**
     * The divisors are 10^4, 10^6 and 10^8 for levels 2 to 4. Level 5 uses 0.01, so dividing by it
     * multiplies by 100, and any other level leaves the number unchanged.
     */
    private static double calcMagnify(int numberLevel) {
        double magnify;
        switch (numberLevel) {
            case 2:
                magnify = 10000.0D;
                break;
            case 3:
                magnify = 1000000.0D;
                break;
            case 4:
                magnify = 1.0E8D;
                break;
            case 5:
                magnify = 0.01D;
                break;
            default:
                magnify = 1.0D;
        }

        return magnify;
    }

    private static String getFormatPattern(int type, boolean isNumSeparators) {
        return formatNumberLevelAndSeparators(type, isNumSeparators);
    }

    /**
     * Type -1 allows up to two optional decimals, type 0 allows none, and a positive type gives
     * that many fixed decimals; for example, type 3 with separators gives "#,###.000".
     */
    private static String formatNumberLevelAndSeparators(int type, boolean separators) {
        String format;
        switch (type) {
            case -1:
                format = separators ? "#,###.##" : "#.##";
                break;
            case 0:
                format = separators ? "#,###" : "#0";
                break;
            default:
                StringBuilder formatter = new StringBuilder(separators ? "#,###." : "#0.");
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < type; ++i) {
                    sb.append("0");
                }

                formatter.append(sb);
                format = formatter.toString();
        }

        return format;
    }

    /**
     * Uses the same type scheme as formatNumberLevelAndSeparators, but each integer part ends in a
     * mandatory 0. Type -1 gives one required and one optional decimal, so 3 reads "3.0".
     */
    public static String formatExcelNumberLevelAndSeparators(int type, boolean separators) {
        String format;
        switch (type) {
            case -1:
                format = separators ? "###############,##0.0#" : "################0.0#";
                break;
            case 0:
                format = separators ? "###############,##0" : "################0";
                break;
            default:
                StringBuilder formatter = new StringBuilder(separators ? "###############,##0."
                        : "################0.");
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < type; ++i) {
                    sb.append("0");
                }

                formatter.append(sb);
                format = formatter.toString();
        }

        return format;
    }

    /**
     * Applies the same divisors as getMagnifiedNumber in plain double arithmetic, with no
     * BigDecimal scale or rounding.
     */
    public static double getExcelMagnifiedNumber(Number number, int numberLevel) {
        double calcMagnify = calcMagnify(numberLevel);
        return 1.0D == calcMagnify ? number.doubleValue() : number.doubleValue() / calcMagnify;
    }
}
