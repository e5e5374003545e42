/*
 * Represents a date parameter given as absolute year, month and day strings. As with the dynamic
 * variant, the Date is built lazily through StaticDateValue on the first getter call and cached
 * with its yyyy-MM-dd text. The create(Object) factory converts an arbitrary value to a date and
 * falls back to EmptyDateParameterValue when that fails, which is why its return type is the
 * interface.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.expression.api.calculate.result.ResultTypes;
import com.solberix.spider.common.api.structure.value.parser.StaticDateValue;
import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.solberix.utils.CastUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StaticDateParameterValue implements ParameterValue {
    private String year;

    private String month;

    private String day;

    private Date date;

    private String value;

    private boolean init = false;

    private StaticDateParameterValue(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;

    }

    public static ParameterValue create(Object value) {
        // The value passes through the date result type's translate, then through
        // CastUtils.toDate. A null from that chain produces the empty date value.
        Date date = CastUtils.toDate(ResultTypes.date().translate(value));
        if (NullUtils.isNull(date)) {
            return new EmptyDateParameterValue();
        } else {
            // Calendar.getInstance uses the JVM's default time zone, so the extracted parts depend
            // on that zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from zero, so adding 1 stores January as "1".
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // The parts are unpadded text, so a value made here never equals one created with a
            // padded month such as "03" for the same day.
            return create(year, month, day);
        }
    }

    public static StaticDateParameterValue create(String year, String month, String day) {
        return new StaticDateParameterValue(year, month, day);
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    @Override
    public ParamType getParamType() {
        return ParamType.DATE;
    }

    @Override
    public String getStringValue() {
        init();
        return value;
    }

    @Override
    public Object getObjectValue() {
        init();
        return date;
    }

    /**
     * Always non-empty. Failed conversions are represented by EmptyDateParameterValue instead.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public <T> T accept(ParameterValueVisitor<T> valueVisitor) {
        return valueVisitor.visit(this);
    }

    /**
     * Runs its work once. The flag is set only after build and formatting succeed, so an exception
     * leaves later calls free to retry.
     */
    private void init() {
        if (init) {
            return;
        }
        StaticDateValue dateValue = new StaticDateValue();
        dateValue.setYear(parseInt(year));
        dateValue.setMonth(parseInt(month));
        dateValue.setDay(parseInt(day));
        // build() yields an object whose getTime() returns a Calendar, and the Date is taken from
        // that Calendar.
        Calendar calendar = dateValue.build().getTime();
        date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        value = sdf.format(date);
        init = true;
    }

    /**
     * Maps a null or blank part to the UNSET sentinel. Non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int parseInt(String value) {
        return StringUtils.isEmpty(value) ? StaticDateValue.UNSET : Integer.parseInt(value);
    }

    /**
     * Compares the raw part strings, not the built date.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof StaticDateParameterValue
                && AssistUtils.equals(year, ((StaticDateParameterValue) o).year)
                && AssistUtils.equals(month, ((StaticDateParameterValue) o).month)
                && AssistUtils.equals(day, ((StaticDateParameterValue) o).day);
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(year, month, day);
    }
}
