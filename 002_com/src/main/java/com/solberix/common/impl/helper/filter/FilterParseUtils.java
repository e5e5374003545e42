/*
 * Turns filter values received as strings or doubles into typed values and builds Condition trees
 * for null, not-null, belongs-to and not-belongs-to filters on a Projection. The two belongs
 * builders first strip blank entries with removeBlankStringFromList, which edits the caller's list
 * in place. They then convert the remaining entries through getInValues using the projection's
 * Type, and combine an IN or NOT IN condition with a null or not-null check. Null checks go
 * through parseNullFilter or parseNotNullFilter, which pick string-specific restrictions for
 * String projections.
 */
package com.solberix.common.impl.helper.filter;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterParseUtils {
    /**
     *
     * @param type Table type
     * @param fieldValue Value from fronter, Unified serialized as double
     * @return acoording Values of Sql Table
     */
    public static Object parseType(Type type, Double fieldValue){
        // Int, Float and Long unbox fieldValue, so it must be non-null there, and narrowing
        // follows Java casts: 3.9 gives 3 for Int, and values beyond the int or long range
        // saturate at the type's limit. Every other type, Double included, gets the original
        // object back.
        switch (type){
            case Int:
                return fieldValue.intValue();
            case Float:
                return fieldValue.floatValue();
            case Long:
                return fieldValue.longValue();
            default:
                return fieldValue;
        }
    }

    /**
     * String projections use isStringNotNull instead of the generic isNotNull, and parseNullFilter
     * below makes the same choice between isStringNull and isNull.
     */
    public static Condition parseNotNullFilter(Projection projection){
        if (CompareUtils.isEqual(projection.getType(), Type.String)){
            return BaseRestrictions.isStringNotNull(projection);
        }else {
            return BaseRestrictions.isNotNull(projection);
        }
    }
    public static Condition parseNullFilter(Projection projection){
        if (CompareUtils.isEqual(projection.getType(), Type.String)){
            return BaseRestrictions.isStringNull(projection);
        }else {
            return BaseRestrictions.isNull(projection);
        }
    }
    /**
     * String => Object values
     */
    public static List<Object> getInValues(List<String> selectedValues, Type type) {
        // Entries that fail to parse are skipped, so the result can be shorter than the input:
        // ["1","x","3"] with Int gives [1, 3]. Surviving entries keep their order.
        List<Object> values = new ArrayList<Object>();
        switch (type){
            case Int:
                for (String value : selectedValues) {
                    try{
                        values.add(Integer.parseInt(value));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Float:
                for (String value : selectedValues) {
                    try{
                        values.add(Float.parseFloat(value));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Long:
                for (String value : selectedValues) {
                    try{
                        values.add(Long.parseLong(value));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            // Timestamp, Date and Time entries are read as milliseconds since the epoch and
            // wrapped in the matching java.sql type.
            case Timestamp:
                for (String value : selectedValues) {
                    try {
                        values.add(new Timestamp(Long.parseLong(value)));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Date:
                for (String value : selectedValues) {
                    try{
                        values.add(new Date(Long.parseLong(value)));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Time:
                for (String value : selectedValues) {
                    try{
                        values.add(new Time(Long.parseLong(value)));
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Double:
                for (String value : selectedValues) {
                    try{
                        // Double also accepts the infinity signs through addDoubleValue, in
                        // addition to whatever Double.parseDouble reads.
                        addDoubleValue(values, value);
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
            case Bool:
                // Boolean.parseBoolean does not throw: "true" in any letter case gives true, and
                // every other string, including "1", gives false.
                for (String value : selectedValues) {
                    try{
                        values.add(Boolean.parseBoolean(value));
                    }catch (NumberFormatException ignore){
                    }

                }
                break;
            default:
                // Other types, such as String, keep each entry unchanged.
                for (String value : selectedValues) {
                    try{
                        values.add(value);
                    }catch (NumberFormatException ignore){
                    }
                }
                break;
        }
        return values;
    }

    private static void addDoubleValue(List<Object> values, String value) {
        // Double.parseDouble does not read the "∞" sign, so "∞" and "-∞" are mapped here to the
        // double infinities. Any other unparseable text throws NumberFormatException, which
        // getInValues swallows.
        if (CompareUtils.isEqual(value, "∞")){
            values.add(Double.POSITIVE_INFINITY);
        }else if (CompareUtils.isEqual(value, "-∞")){
            values.add(Double.NEGATIVE_INFINITY);
        }else {
            values.add(Double.parseDouble(value));
        }
    }

    /**
     * 移除空白字符串
     * hasNull
     */
    public static boolean removeBlankStringFromList(List<String> list) {
        // Removal goes through the iterator, so the list must be modifiable; a fixed-size list
        // such as one from Arrays.asList throws UnsupportedOperationException at the first empty
        // entry. The result is true when at least one entry was removed.
        Iterator<String> iterator = list.iterator();
        boolean hasNull = false;
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next())) {
                iterator.remove();
                hasNull = true;
            }
        }
        return hasNull;
    }
    public static Condition parseBelongValuesCondition(Projection projection, List<String> values) {
        // An empty selection matches nothing, so isFalse is returned and no IN clause is built.
        if (CollectionUtils.isEmpty(values)) {
            return BaseRestrictions.isFalse(projection);
        } else {
            List<Condition> conditions = new ArrayList<Condition>();
            // Blank entries stand for the null value, and removing them also shortens the caller's
            // list before it reaches getInValues. For example, ["", "a"] gives null(p) OR p IN
            // ("a"), while [""] leaves only the null check inside the OR.
            boolean hasNull = removeBlankStringFromList(values);
            if (hasNull){
                // 包含空值
                conditions.add(FilterParseUtils.parseNullFilter(projection));
            }
            // inValues
            if (values.size() > 0){
                List<Object> inValues = getInValues(values, projection.getType());
                conditions.add(BaseRestrictions.in(projection, inValues.toArray()));
            }

            Condition orCondition = BaseRestrictions.or(conditions);
            return orCondition;
        }
    }


    public static Condition parseNotBelongValuesCondition(Projection projection, List<String> values) {
        // Excluding nothing keeps every row, hence isTrue.
        if (CollectionUtils.isEmpty(values)) {
            // isTrue
            return BaseRestrictions.isTrue(projection);
        }else {
            List<Condition> conditions = new ArrayList<Condition>();
            boolean includeNull = removeBlankStringFromList(values);
            // 排除inValues
            if (values.size() > 0){
                List<Object> inValues = getInValues(values, projection.getType());
                conditions.add(BaseRestrictions.notIn(projection, inValues.toArray()));
            }
            Condition andCondition;
            // When a blank was selected, null rows are excluded too, so ["", "a"] gives p NOT IN
            // ("a") AND not-null. Without a blank, null rows are kept by OR-ing a null check, so
            // ["a"] gives p NOT IN ("a") OR null.
            if (includeNull){
                // 不为空
                conditions.add(FilterParseUtils.parseNotNullFilter(projection));
                andCondition = BaseRestrictions.and(conditions);
            }else {
                // 空值不属于排除项，保留
                conditions.add(FilterParseUtils.parseNullFilter(projection));
                andCondition = BaseRestrictions.or(conditions);
            }
            return andCondition;
        }
    }


}
