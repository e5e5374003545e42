/*
 * Serializes old ETL entry parts to JSON and reads field lists back. Each parent becomes an object
 * holding its type name and its full persisted form, made by the persist driver for that type, so
 * a parent keeps whatever format its own driver writes. Field lists are one level deep (after
 * fields) or two (before fields, a list of such lists). In both directions element order and
 * positions are kept, with null wherever a field or inner list is absent.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.oldetl.OldETLField;
import com.solberix.spider.common.api.structure.entryinfo.oldetl.OldETLFieldImpl;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.PersistDriverFactory;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class OldETLEntryInfoPersistHelper {

    /**
     * Driver output is bytes, which are decoded as UTF-8 and parsed again, so the parent is
     * embedded as a nested JSON object rather than a string. The type is stored by getName.
     */
    public static JSONArray toParentJson(List<EntryInfo> parents) throws JSONException {
        JSONArray parentList = JSONArray.create();
        for (EntryInfo parent : parents) {
            byte[] persist = PersistDriverFactory.INSTANCE.getDriver(parent.getType()).persist(parent);
            JSONObject object = JSONObject.create();
            object.put(JsonPersistConstants.OLD_ETL.PARENT_TABLE_TYPE, parent.getType().getName());
            object.put(JsonPersistConstants.OLD_ETL.PARENT_TABLE_VALUE, (JSONObject) JSONFactory.createJSON(JSON.OBJECT, new String(persist, StandardCharsets.UTF_8)));
            parentList.put(object);
        }
        return parentList;
    }

    /**
     * A null element becomes a null array entry, so indexes are kept: [a, null, b] writes three
     * entries.
     */
    public static Optional<JSONArray> toAfterFieldsJson(List<OldETLField> afterFields) {
        if(afterFields == null) {
            return Optional.empty();
        }
        JSONArray jsonArray = JSONArray.create();
        for(OldETLField oldETLField : afterFields) {
            Optional<JSONObject> jo = getFieldJSONObject(oldETLField);
            jsonArray.put(jo.orElse(null));
        }
        return Optional.of(jsonArray);
    }


    /**
     * The type is stored as its toInt integer, which getFieldFromJSONObj turns back with
     * Type.fromInt.
     */
    public static Optional<JSONObject> getFieldJSONObject(OldETLField oldETLField) {
        if(oldETLField == null) {
            return Optional.empty();
        }
        JSONObject object = JSONObject.create();
        object.put(JsonPersistConstants.OLD_ETL.FIELDS_NAME, oldETLField.getName());
        object.put(JsonPersistConstants.OLD_ETL.FIELDS_TYPE, oldETLField.getType().toInt());
        object.put(JsonPersistConstants.OLD_ETL.FIELDS_ISHIDDEN, oldETLField.isHidden());
        object.put(JsonPersistConstants.OLD_ETL.FIELDS_ISUSED, oldETLField.isUsed());
        object.put(JsonPersistConstants.OLD_ETL.FIELDS_GROUPTYPE, oldETLField.getGroupType());
        return Optional.of(object);
    }

    /**
     * Each inner list goes through toAfterFieldsJson, giving an array of arrays; a null inner list
     * becomes a null entry.
     */
    public static Optional<JSONArray> toBeforeFieldsJson(List<List<OldETLField>> beforeFields) {
        if(beforeFields == null) {
            return Optional.empty();
        }
        JSONArray jsonArray = JSONArray.create();
        for(List<OldETLField> oldETLFields : beforeFields) {
            Optional<JSONArray> afterFields = toAfterFieldsJson(oldETLFields);
            jsonArray.put(afterFields.orElse(null));
        }
        return Optional.of(jsonArray);
    }

    /**
     * optJSONArray yields null for a non-array entry, which parseAfterFields turns into a null
     * inner list, mirroring toBeforeFieldsJson.
     */
    public static Optional<List<List<OldETLField>>> parseBeforeFields(JSONArray jsonArray) {
        if(jsonArray == null) {
            return Optional.empty();
        }
        List<List<OldETLField>> beforeFields = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            JSONArray childArray = jsonArray.optJSONArray(i);
            Optional<List<OldETLField>> afterFields = parseAfterFields(childArray);
            beforeFields.add(afterFields.orElse(null));
        }
        return Optional.of(beforeFields);
    }

    /**
     * Entries that are not objects, or are empty objects, become null fields at the same index.
     */
    public static Optional<List<OldETLField>> parseAfterFields(JSONArray jsonArray) {
        if(jsonArray == null) {
            return Optional.empty();
        }
        List<OldETLField> afterFields = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Optional<OldETLField> field = getFieldFromJSONObj(jsonObject);
            afterFields.add(field.orElse(null));
        }
        return Optional.of(afterFields);
    }
    /**
     * OldETLFieldImpl.create takes name, type, isUsed, isHidden, groupType. This differs from the
     * order getFieldJSONObject writes, so keys must be matched by name when either side changes.
     */
    private static Optional<OldETLField> getFieldFromJSONObj(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.isEmpty()) {
            return Optional.empty();
        }
        OldETLField field = OldETLFieldImpl.create(jsonObject.optString(JsonPersistConstants.OLD_ETL.FIELDS_NAME),
                Type.fromInt(jsonObject.optInt(JsonPersistConstants.OLD_ETL.FIELDS_TYPE)),
                jsonObject.optBoolean(JsonPersistConstants.OLD_ETL.FIELDS_ISUSED),
                jsonObject.optBoolean(JsonPersistConstants.OLD_ETL.FIELDS_ISHIDDEN),
                jsonObject.optInt(JsonPersistConstants.OLD_ETL.FIELDS_GROUPTYPE));
        return Optional.of(field);
    }
}
