/*
 * Normalises cell values: any java.util.Date, which includes the java.sql date, time and timestamp
 * types, becomes its epoch milliseconds as a Long.
 */
package com.solberix.utils;

import com.fr.stable.StableUtils;

import java.util.Date;
import java.util.Objects;

/**
 * 值的类型转换工具类
 */
public class ValueTransformUtils {

    /**
     * 直接返回原来类型的值，但是转化date,time,timestamp为long
     */
    public static Object getDataValueFromObject(Object obj) {
        if (obj instanceof Date) {
            return ((Date) obj).getTime();
        }
        return obj;
    }
    /*null转为空字符串,日期转为long,数值及其他类型转为string*/
    public static Object getDataValueFromObjectForExpend(Object obj) {
        // Unlike getDataValueFromObject, this never returns null: null becomes an empty string,
        // and non-date values come back as strings.
        return getDataStringValueFromObject(obj);
    }

    /**
     * 从java的基本类型转换到string，日期类型转换为long
     */
    private static Object getDataStringValueFromObject(Object obj) {
        if (Objects.isNull(obj)) {
            return "";
        }
        if (obj instanceof Date) {
            return ((Date) obj).getTime();
        }
        // Numbers go through StableUtils rather than toString, so their text form follows that
        // helper's formatting.
        if (obj instanceof Number){
            return StableUtils.convertNumberStringToString( (Number)obj);
        }
        return obj.toString();
    }
}
