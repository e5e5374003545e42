/*
 * Converts entry-info metadata between domain objects and JSON, and between JSON and UTF-8 bytes
 * for storage. parseAbstractEntryInfo fills an existing AbstractEntryInfo from a JSONObject, and
 * createJsonByEntryInfo builds the matching object from an EntryInfo using the same
 * JsonPersistConstants keys. Default-value parameters are nested: each map entry becomes an object
 * holding a name, an integer parse type and a value. That value's JSON comes from
 * ParameterValueJsonVisitor on write and DirectParameterValueJsonParser on read. Field lists and
 * operator beans are stored as JSON arrays, and the Optional helpers mostly use an empty result
 * for null input, which callers turn back into null with orElse(null).
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.value.ParameterValue;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.solberix.spider.common.api.structure.variable.parameter.ParamImpl;
import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.conf.internalimp.config.entryinfo.analysis.OperatorBeanWrapperPersistHelper;
import com.solberix.spider.conf.internalimp.config.parameter.DirectParameterValueJsonParser;
import com.solberix.spider.conf.internalimp.config.parameter.ParameterValueJsonVisitor;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class EntryInfoPersistHelper {

    /**
     * Decodes with UTF-8, the charset parseBytesFromJson encodes with, so a round trip keeps
     * non-ASCII text; a parse error is logged and then rethrown, so the caller still sees the
     * failure.
     */
    public static JSONObject parseJSONFromBytes(byte[] bytes) {
        try {
            String s = new String(bytes, StandardCharsets.UTF_8);
            return (JSONObject) JSONFactory.createJSON(JSON.OBJECT, s);
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error("parse json error", e);
            throw e;
        }
    }

    /**
     * Inverse of parseBytesFromJson: the object's text form encoded as UTF-8.
     */
    public static byte[] parseBytesFromJson(JSONObject jsonObject) {
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Scalars are read with opt getters, so a missing key leaves the library default instead of
     * throwing. A missing escape or default-value section sets the map to null, not to an empty
     * map.
     */
    public static void parseAbstractEntryInfo(AbstractEntryInfo abstractEntryInfo, JSONObject jo) {
        abstractEntryInfo.setId(jo.optString(JsonPersistConstants.ID));
        abstractEntryInfo.setName(jo.optString(JsonPersistConstants.NAME));
        abstractEntryInfo.setCreatorName(jo.optString(JsonPersistConstants.CREATOR_NAME));
        Optional<Map<String, String>> escapeMap = parseEscape(jo.optJSONObject(JsonPersistConstants.ESCAPE_MAP));
        abstractEntryInfo.setEscapeMap(escapeMap.orElse(null));
        Optional<Map<String, Param>> paramsMap = parseDefaultValueMapFromJSON(jo.optJSONObject(JsonPersistConstants.DEFAULT_VALUE));
        abstractEntryInfo.setDefaultValueMap(paramsMap.orElse(null));
        abstractEntryInfo.setDataUpdateTime(jo.optLong(JsonPersistConstants.DATA_UPDATE_TIME));
        abstractEntryInfo.setConfigUpdateTime(jo.optLong(JsonPersistConstants.CONFIG_UPDATE_TIME));
        abstractEntryInfo.setConfigCreatedTime(jo.optLong(JsonPersistConstants.CONFIG_CREATED_TIME));
    }

    /**
     * The value stored under NAME comes from getAlias, and parseAbstractEntryInfo hands that same
     * key to setName.
     */
    public static JSONObject createJsonByEntryInfo(EntryInfo entryInfo) {
        JSONObject jsonObject = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        jsonObject.put(JsonPersistConstants.ID, entryInfo.getId());
        jsonObject.put(JsonPersistConstants.NAME, entryInfo.getAlias());
        jsonObject.put(JsonPersistConstants.CREATOR_NAME, entryInfo.getCreatorName());
        // The escape map is stored under the key "translations", which is the value of ESCAPE_MAP.
        jsonObject.put(JsonPersistConstants.ESCAPE_MAP, JSONObject.mapFrom(entryInfo.getEscapeMap()));
        Optional<JSONObject> params = defaultValueMapToJson(entryInfo.getDefaultValueMap());
        // A null default-value map gives an empty Optional and is put as null.
        jsonObject.put(JsonPersistConstants.DEFAULT_VALUE, params.orElse(null));
        jsonObject.put(JsonPersistConstants.CONFIG_UPDATE_TIME, entryInfo.getConfigUpdateTime());
        jsonObject.put(JsonPersistConstants.DATA_UPDATE_TIME, entryInfo.getDataUpdateTime());
        jsonObject.put(JsonPersistConstants.CONFIG_CREATED_TIME, entryInfo.getConfigCreatedTime());
        return jsonObject;
    }

    /**
     * Keys are copied unchanged and each Param gets its own object, so {"p1": param} becomes
     * {"p1": {"name": ..., "parseType": ..., "value": ...}}.
     */
    private static Optional<JSONObject> defaultValueMapToJson(Map<String, Param> defaultValueMap) {
        if (defaultValueMap == null) {
            return Optional.empty();
        }
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        for (String key : defaultValueMap.keySet()) {
            Optional<JSONObject> sqlparam = sqlParaToJson(defaultValueMap.get(key));
            jo.put(key, sqlparam.orElse(null));
        }
        return Optional.of(jo);
    }

    /**
     * A null Param still yields an empty JSON object, not an empty Optional.
     * parseDirectParamFromJSON treats an empty object as absent, so a null entry written here
     * reads back as null.
     */
    private static Optional<JSONObject> sqlParaToJson(Param directParam) {
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        if (directParam != null) {
            jo.put(JsonPersistConstants.PARAM.NAME, directParam.getName());
            // The parse type is stored as its integer getValue, which ParamParseType.create turns
            // back into the type on read.
            jo.put(JsonPersistConstants.PARAM.PARSE_TYPE, directParam.getParseType().getValue());
            Optional<JSONObject> param = parseDirectParamValue(directParam.getParameterValue());
            jo.put(JsonPersistConstants.PARAM.VALUE, param.orElse(null));
        }
        return Optional.of(jo);
    }

    /**
     * The concrete ParameterValue picks its JSON shape through the visitor; a null value leaves
     * the VALUE entry null.
     */
    private static Optional<JSONObject> parseDirectParamValue(ParameterValue parameterValue) {
        if (parameterValue == null) {
            return Optional.empty();
        }
        JSONObject jo = parameterValue.accept(ParameterValueJsonVisitor.INSTANCE);
        return Optional.of(jo);
    }

    /**
     * Rebuilds into a HashMap, so the key order of the JSON is not kept. An entry whose value is
     * missing, not an object, or an empty object maps to null.
     */
    private static Optional<Map<String, Param>> parseDefaultValueMapFromJSON(JSONObject jo) {
        if (jo == null) {
            return Optional.empty();
        }
        Map<String, Param> map = new HashMap<>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Optional<ParamImpl> sqlPara = parseDirectParamFromJSON(jo.optJSONObject(key));
            map.put(key, sqlPara.orElse(null));
        }
        return Optional.of(map);
    }

    /**
     * Reverse of sqlParaToJson. The nested value object goes to DirectParameterValueJsonParser,
     * which receives null when the value key is missing.
     */
    private static Optional<ParamImpl> parseDirectParamFromJSON(JSONObject jo) {
        if (jo == null || jo.isEmpty()) {
            return Optional.empty();
        }
        String name = jo.optString(JsonPersistConstants.PARAM.NAME);
        ParamParseType type = ParamParseType.create(jo.optInt(JsonPersistConstants.PARAM.PARSE_TYPE));
        ParameterValue defaultValue = DirectParameterValueJsonParser.INSTANCE.parse(jo.optJSONObject(JsonPersistConstants.PARAM.VALUE));
        return Optional.of(ParamImpl.create(name, type, defaultValue));
    }

    /**
     * Each value is taken with optString; a null object gives an empty Optional rather than an
     * empty map.
     */
    private static Optional<Map<String, String>> parseEscape(JSONObject jo) {
        if (jo == null) {
            return Optional.empty();
        }
        Map<String, String> escapeMap = new HashMap<>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            escapeMap.put(key, jo.optString(key));
        }
        return Optional.of(escapeMap);
    }


    /**
     * Each field becomes one object holding its id, name, type (the integer from Type.toInt),
     * group type and usable flag, in list order. parseBaseField reads the same keys back.
     */
    public static Optional<JSONArray> baseFieldToJson(List<DefaultField> baseFields) {
        if (baseFields == null) {
            return Optional.empty();
        }
        JSONArray jsonArray = new JSONArray();
        for (DefaultField simpleField : baseFields) {
            JSONObject fieldJo = new JSONObject();
            fieldJo.put(JsonPersistConstants.EXCEL.FIELD_ID, simpleField.getID());
            fieldJo.put(JsonPersistConstants.EXCEL.FIELD_NAME, simpleField.getName());
            fieldJo.put(JsonPersistConstants.EXCEL.FIELD_TYPE, simpleField.getType().toInt());
            fieldJo.put(JsonPersistConstants.EXCEL.FIELD_GROUP, simpleField.getFieldGroupType());
            fieldJo.put(JsonPersistConstants.EXCEL.FIELD_USABLE, simpleField.isUsable());
            jsonArray.put(fieldJo);
        }
        return Optional.of(jsonArray);
    }

    /**
     * Elements are read in index order, so the list matches the order baseFieldToJson wrote.
     * Type.fromInt restores the type, and missing keys take the opt defaults.
     */
    public static Optional<List<DefaultField>> parseBaseField(JSONArray ja) {
        if (ja == null) {
            return Optional.empty();
        }
        List<DefaultField> baseFields = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            JSONObject fieldJo = ja.getJSONObject(i);
            String fieldId = fieldJo.optString(JsonPersistConstants.EXCEL.FIELD_ID);
            String fieldName = fieldJo.optString(JsonPersistConstants.EXCEL.FIELD_NAME);
            int type = fieldJo.optInt(JsonPersistConstants.EXCEL.FIELD_TYPE);
            int groupType = fieldJo.optInt(JsonPersistConstants.EXCEL.FIELD_GROUP);
            boolean usable = fieldJo.optBoolean(JsonPersistConstants.EXCEL.FIELD_USABLE);
            baseFields.add(DefaultField.createFromConfig(fieldId, fieldName,
                    Type.fromInt(type), usable, groupType));
        }
        return Optional.of(baseFields);
    }

    /**
     * Each bean's JSON is produced by OperatorBeanWrapperPersistHelper.toJson, and parseBeans is
     * the reverse.
     */
    public static Optional<JSONArray> beansToJson(List<OperatorBeanWrapper> beanWrappers) {
        if (beanWrappers == null) {
            return Optional.empty();
        }
        JSONArray jsonArray = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        for (OperatorBeanWrapper wrapper : beanWrappers) {
            jsonArray.put(OperatorBeanWrapperPersistHelper.toJson(wrapper));
        }
        return Optional.of(jsonArray);
    }

    /**
     * Elements are fetched with optJSONObject, so a non-object element reaches
     * OperatorBeanWrapperPersistHelper.parse as null.
     */
    public static Optional<List<OperatorBeanWrapper>> parseBeans(JSONArray jsonArray) {
        if (jsonArray == null) {
            return Optional.empty();
        }
        List<OperatorBeanWrapper> beanWrappers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            beanWrappers.add(OperatorBeanWrapperPersistHelper.parse(jsonArray.optJSONObject(i)));
        }
        return Optional.of(beanWrappers);
    }
}
