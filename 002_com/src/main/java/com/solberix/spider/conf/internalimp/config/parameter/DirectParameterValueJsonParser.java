/*
 * Rebuilds a ParameterValue from its JSON form by reading the valueType tag and sending the object
 * to the reader for that kind, which pulls the remaining fields and hands them to the value's
 * factory method. Tags come from ParameterTypeKey, the same keys ParameterValueJsonVisitor writes,
 * so objects written by that visitor parse back here. Exposed as a single enum constant with no
 * state.
 */
package com.solberix.spider.conf.internalimp.config.parameter;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.spider.common.api.structure.value.DynamicDateParameterValue;
import com.solberix.spider.common.api.structure.value.EmptyDateParameterValue;
import com.solberix.spider.common.api.structure.value.NumberParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValue;
import com.solberix.spider.common.api.structure.value.StaticDateParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;
import com.solberix.utils.StringUtils;
import com.fr.json.JSONObject;

public enum DirectParameterValueJsonParser {
    INSTANCE;

    public ParameterValue parse(JSONObject jo) {
        // A null or empty object gives null rather than a value, so callers must handle a null
        // result.
        if (jo != null && !jo.isEmpty()) {
            String type = jo.optString("valueType");
            switch (type) {
                case ParameterTypeKey.DYNAMIC_DATE:
                    return parseDynamicDate(jo);
                case ParameterTypeKey.STATIC_DATE:
                    return parseStaticDate(jo);
                case ParameterTypeKey.STRING:
                    return parseStringValue(jo);
                case ParameterTypeKey.NUMBER:
                    return parseNumberValue(jo);
                case ParameterTypeKey.EMPTY_DATE:
                    return parseEmptyDateValue();
                default:
                    // Any tag outside the five known kinds is rejected with an exception that
                    // names the tag, instead of falling back to a default value.
                    throw new UnsupportedEngineException("unsupported parameter type found:" + type);
            }
        }
        return null;
    }

    private ParameterValue parseEmptyDateValue() {
        return new EmptyDateParameterValue();
    }

    private ParameterValue parseNumberValue(JSONObject jo) {
        String value = jo.optString("value");
        // When StringUtils.isEmpty reports the text as empty, the empty number value is used
        // instead of create.
        if (StringUtils.isEmpty(value)) {
            return NumberParameterValue.createEmpty();
        }
        return NumberParameterValue.create(value);
    }

    private ParameterValue parseStringValue(JSONObject jo) {
        String value = jo.optString("value");
        // Only null yields the empty string value; an empty string is kept and passed to create.
        if (value == null) {
            return StringParameterValue.createEmpty();
        }
        return StringParameterValue.create(value);
    }

    private ParameterValue parseStaticDate(JSONObject jo) {
        String year = jo.optString("year");
        String month = jo.optString("month");
        String day = jo.optString("day");
        return StaticDateParameterValue.create(year, month, day);
    }

    private ParameterValue parseDynamicDate(JSONObject jo) {
        String year = jo.optString("year");
        String month = jo.optString("month");
        String quarter = jo.optString("quarter");
        String week = jo.optString("week");
        String day = jo.optString("day");
        String workDay = jo.optString("workDay");
        int position = jo.optInt("position");
        // Arguments go to create as year, month, day, quarter, week, workDay, position, not in the
        // order they are read above.
        return DynamicDateParameterValue.create(year, month, day, quarter, week, workDay, position);
    }
}
