/*
 * Converts a configured analysis entry, which wraps a child entry info together with an operator
 * bean chain, a list of database fields and an escape map. In JSON form the child is stored as a
 * nested object holding childType, the child's type name, and childEntryInfo, the child's own
 * persisted JSON. This lets parse pick the matching driver by name and give it the child's bytes.
 * In conf form the child is converted through PersistDriverFactory, by entry info in parseToConf
 * and by driver type in toEntryInfo, so configured analyses nested inside each other recurse
 * through their own drivers. Database fields are written by toJsonArray and toJson(Field) and read
 * by parseDBfields and parseField in JSON form; in conf form they are mapped to and from FieldConf
 * inline.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.ConfAnalysisEntryInfoConf;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldConf;
import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.AnalysisPersistUtils;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.utils.CollectionUtils;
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
import java.util.stream.Collectors;

public class ConfAnalysisEntryInfoPersistDriver implements PersistDriver {
    @Override
    public byte[] persist(EntryInfo entryInfo) {
        ConfAnalysisEntryInfo confAnalysisEntryInfo = (ConfAnalysisEntryInfo) entryInfo;
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        Optional<JSONObject> child = toJson(confAnalysisEntryInfo.getChildEntryInfo());
        // Stores the childType/childEntryInfo wrapper built by toJson(EntryInfo), or null when
        // there is no child.
        jo.put("childEntryInfo", child.orElse(null));
        Optional<JSONArray> beans = EntryInfoPersistHelper.beansToJson(confAnalysisEntryInfo.getOperatorBeanWrappers());
        jo.put("beans", beans.orElse(null));
        Optional<JSONArray> dbFields = toJsonArray(confAnalysisEntryInfo.getDBFields());
        jo.put("dbFields", dbFields.orElse(null));
        // The escape map is written as a JSON object whose values parseEscape reads back with
        // optString.
        jo.put("analysisEscapeMap", JSONObject.mapFrom(confAnalysisEntryInfo.getAnalysisEscapeMap()));

        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        ConfAnalysisEntryInfo confAnalysisEntryInfo = new ConfAnalysisEntryInfo();
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        // This calls the private parse(JSONObject) overload, not this method. It unpacks the
        // childType wrapper and dispatches to the child's driver.
        Optional<EntryInfo> child = parse(jo.optJSONObject("childEntryInfo"));
        confAnalysisEntryInfo.setChildEntryInfo(child.orElse(null));
        Optional<List<OperatorBeanWrapper>> beans = EntryInfoPersistHelper.parseBeans(jo.optJSONArray("beans"));
        confAnalysisEntryInfo.setOperatorBeanWrappers(beans.orElse(null));
        Optional<List<Field>> dbFields = parseDBfields(jo.optJSONArray("dbFields"));
        confAnalysisEntryInfo.setDBFields(dbFields.orElse(null));
        Optional<Map<String, String>> escapeMap = parseEscape(jo.optJSONObject("analysisEscapeMap"));
        confAnalysisEntryInfo.setAnalysisEscapeMap(escapeMap.orElse(null));
        return confAnalysisEntryInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        ConfAnalysisEntryInfo confAnalysisEntryInfo = (ConfAnalysisEntryInfo) entryInfo;
        ConfAnalysisEntryInfoConf conf = new ConfAnalysisEntryInfoConf();

        EntryInfo child = confAnalysisEntryInfo.getChildEntryInfo();
        // The child is converted with no null check, so this method expects a child to be set,
        // unlike persist, which writes null for a missing child.
        PersistDriver persistDriver = PersistDriverFactory.INSTANCE.getDriver(child);
        EntryInfoConf childConf = persistDriver.parseToConf(child);
        conf.setEntryInfoConf(childConf);
        conf.setBeans(AnalysisPersistUtils.toOperatorBeanConfs(confAnalysisEntryInfo.getOperatorBeanWrappers()));
        // The escape map is passed straight to the conf, while persist converts it to a JSON
        // object.
        conf.setAnalysisEscapeMap(confAnalysisEntryInfo.getAnalysisEscapeMap());
        // Field confs are built only for a non-empty list; a null or empty list leaves the conf's
        // dbFields unset.
        if (CollectionUtils.isNotEmpty(confAnalysisEntryInfo.getDBFields())) {
            List<FieldConf> fieldConfs = confAnalysisEntryInfo.getDBFields().stream()
                    .map(x -> {
                        FieldConf fieldConf = new FieldConf();
                        fieldConf.setName(x.getName());
                        fieldConf.setType(x.getType().toInt());
                        Type sqlType = x.getSqlType();
                        // The SQL type is written only when present; otherwise the FieldConf keeps
                        // its own default for it.
                        if (null != sqlType) {
                            fieldConf.setSqlType(sqlType.toInt());
                        }
                        fieldConf.setFieldId(x.getID());
                        fieldConf.setUsable(x.isUsable());
                        return fieldConf;
                    }).collect(Collectors.toList());
            conf.setDbFields(fieldConfs);
        }


        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        ConfAnalysisEntryInfoConf confAnalysisEntryInfoConf = (ConfAnalysisEntryInfoConf) conf;
        ConfAnalysisEntryInfo confAnalysisEntryInfo = new ConfAnalysisEntryInfo();

        // Beans are restored before the child, but the two are independent; the child is rebuilt
        // by the driver found for its stored driver type.
        confAnalysisEntryInfo.setOperatorBeanWrappers(AnalysisPersistUtils.toOperatorBeanWrappers(confAnalysisEntryInfoConf.getBeans()));
        EntryInfoConf childConf = confAnalysisEntryInfoConf.getEntryInfoConf();
        PersistDriver persistDriver = PersistDriverFactory.INSTANCE.getDriver(childConf.getDriverType());
        confAnalysisEntryInfo.setChildEntryInfo(persistDriver.toEntryInfo(childConf));
        confAnalysisEntryInfo.setAnalysisEscapeMap(confAnalysisEntryInfoConf.getAnalysisEscapeMap());
        // As in parseToConf, only a non-empty list produces fields, so a null or empty conf list
        // leaves the entry's DB fields unset.
        if (CollectionUtils.isNotEmpty(confAnalysisEntryInfoConf.getDbFields())) {
            List<Field> fields = confAnalysisEntryInfoConf.getDbFields().stream().map(fieldConf -> {
                String id = fieldConf.getFieldId();
                boolean usable = fieldConf.isUsable();
                String name = fieldConf.getName();
                Type type = Type.fromInt(fieldConf.getType());
                // The SQL type is decoded from whatever the conf holds, including its default when
                // parseToConf skipped a null SQL type.
                Type sqlType = Type.fromInt(fieldConf.getSqlType());
                Field field = DefaultField.createFromConfig(id, name, type, usable);
                // Each field is wrapped as a DatabaseField carrying the conf's SQL type.
                // parseField instead reuses the field type, because the JSON form stores no SQL
                // type.
                return new DatabaseField(field, sqlType);
            }).collect(Collectors.toList());
            confAnalysisEntryInfo.setDBFields(fields);
        }

        return confAnalysisEntryInfo;
    }


    /**
     * Copies every key with its value read through optString. A null object gives an empty
     * Optional, which parse turns into a null map.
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

    private Optional<EntryInfo> parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return Optional.empty();
        }
        // The type name written by toJson(EntryInfo) selects the driver through getDriver(String).
        String typeName = jsonObject.optString("childType");
        // A wrapper that holds childType but no childEntryInfo, as toJson can write when the child
        // JSON fails to parse, gives no child.
        JSONObject childJo = jsonObject.optJSONObject("childEntryInfo");
        if (childJo == null) {
            return Optional.empty();
        }
        // The nested object is serialized back to UTF-8 bytes because child drivers accept only
        // byte arrays. This matches toJson(EntryInfo), which decoded the child's bytes as UTF-8.
        byte[] bytes = childJo.toString().getBytes(StandardCharsets.UTF_8);
        return Optional.of(PersistDriverFactory.INSTANCE.getDriver(typeName).parse(bytes));
    }


    /**
     * Each array index yields one list entry. An element that optJSONObject cannot read as an
     * object becomes null, so positions match those written by toJsonArray.
     */
    private Optional<List<Field>> parseDBfields(JSONArray jsonArray) {
        if (jsonArray == null) {
            return Optional.empty();
        }
        List<Field> fieldList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Optional<Field> field = parseField(jsonArray.optJSONObject(i));
            fieldList.add(field.orElse(null));
        }
        return Optional.of(fieldList);
    }

    /**
     * Writes five keys: fieldName, the integer fieldType, fieldId, fieldGroup and fieldUsable. The
     * SQL type is not written. A null field gives an empty Optional.
     */
    public Optional<JSONObject> toJson(Field field) {
        if (field == null) {
            return Optional.empty();
        }

        JSONObject jsonObject = JSONObject.create();
        jsonObject.put("fieldName", field.getName());
        jsonObject.put("fieldType", field.getType().toInt());
        jsonObject.put("fieldId", field.getID());
        jsonObject.put("fieldGroup", field.getFieldGroupType());
        jsonObject.put("fieldUsable", field.isUsable());
        return Optional.of(jsonObject);
    }

    /**
     * Reads the five keys written by toJson(Field). The rebuilt DatabaseField uses the field type
     * as its SQL type, since no SQL type is stored.
     */
    private Optional<Field> parseField(JSONObject jsonObject) {
        if (jsonObject == null) {
            return Optional.empty();
        }
        String id = jsonObject.optString("fieldId");
        String name = jsonObject.optString("fieldName");
        int typeInt = jsonObject.optInt("fieldType");
        Type type = Type.fromInt(typeInt);
        boolean isUsable = jsonObject.optBoolean("fieldUsable");
        int fieldGroupType = jsonObject.optInt("fieldGroup");
        Field field = DefaultField.createFromConfig(id, name, type, isUsable, fieldGroupType);
        Field databaseField = new DatabaseField(field, type);
        return Optional.of(databaseField);
    }

    /**
     * A null list gives an empty Optional, which persist writes as null. A null element is written
     * as a null array entry, which parseField later reads as a null field.
     */
    private Optional<JSONArray> toJsonArray(List<Field> dbFields) {
        if (dbFields == null) {
            return Optional.empty();
        }
        JSONArray jsonArray = JSONArray.create();
        for (Field field : dbFields) {
            JSONObject jo = toJson(field).orElse(null);
            jsonArray.put(jo);
        }
        return Optional.of(jsonArray);
    }

    /**
     * Persists the child with its own driver, then parses those bytes back into a JSONObject, so
     * the child is embedded as a nested object rather than as a string. If that parse throws
     * JSONException, the error is logged and the wrapper is still returned with only childType
     * set.
     */
    private Optional<JSONObject> toJson(EntryInfo childEntryInfo) {
        if (childEntryInfo == null) {
            return Optional.empty();
        }
        JSONObject jsonObject = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        byte[] bytes = PersistDriverFactory.INSTANCE.getDriver(childEntryInfo)
                .persist(childEntryInfo);
        jsonObject.put("childType", childEntryInfo.getType().getName());
        try {
            JSONObject childEntryInfoJson = (JSONObject) JSONFactory.createJSON(JSON.OBJECT, new String(bytes, StandardCharsets.UTF_8));
            jsonObject.put("childEntryInfo", childEntryInfoJson);
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error("parse json error", e);
        }
        return Optional.of(jsonObject);
    }
}
