/*
 * Serializes each kind of ParameterValue to a JSONObject, with one visit method per kind that
 * writes a valueType tag from ParameterTypeKey plus the fields of that kind. Field names match
 * those DirectParameterValueJsonParser reads, so each object written here parses back to the same
 * kind. Stateless, exposed as one enum constant.
 */
package com.solberix.spider.conf.internalimp.config.parameter;

import com.solberix.spider.common.api.structure.value.DynamicDateParameterValue;
import com.solberix.spider.common.api.structure.value.EmptyDateParameterValue;
import com.solberix.spider.common.api.structure.value.NumberParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValueVisitor;
import com.solberix.spider.common.api.structure.value.StaticDateParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;
import com.fr.json.JSON;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;

public enum ParameterValueJsonVisitor implements ParameterValueVisitor<JSONObject> {
    INSTANCE;

    @Override
    public JSONObject visit(DynamicDateParameterValue value) {
        // createJSON with JSON.OBJECT returns the general JSON type, so it is cast to JSONObject;
        // every visit method starts from a fresh object.
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        jo.put("valueType", ParameterTypeKey.DYNAMIC_DATE);
        jo.put("year", value.getYear());
        jo.put("month", value.getMonth());
        jo.put("quarter", value.getQuarter());
        jo.put("week", value.getWeek());
        jo.put("day", value.getDay());
        jo.put("workDay", value.getWorkDay());
        // position is written as the value holds it; the parser reads it back with optInt.
        jo.put("position", value.getPosition());
        return jo;
    }

    @Override
    public JSONObject visit(StaticDateParameterValue value) {
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        jo.put("valueType", ParameterTypeKey.STATIC_DATE);
        jo.put("year", value.getYear());
        jo.put("month", value.getMonth());
        jo.put("day", value.getDay());
        return jo;
    }

    @Override
    public JSONObject visit(EmptyDateParameterValue value) {
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        // An empty date carries only its tag; the parser builds it without reading any other
        // field.
        jo.put("valueType", ParameterTypeKey.EMPTY_DATE);
        return jo;
    }

    @Override
    public JSONObject visit(StringParameterValue value) {
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        jo.put("valueType", ParameterTypeKey.STRING);
        jo.put("value", value.getValue());
        return jo;
    }

    @Override
    public JSONObject visit(NumberParameterValue value) {
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        jo.put("valueType", ParameterTypeKey.NUMBER);
        jo.put("value", value.getValue());
        return jo;
    }
}
