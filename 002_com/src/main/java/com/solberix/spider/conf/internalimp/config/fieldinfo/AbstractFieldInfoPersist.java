/*
 * Base persistence for FieldInfo in two forms: UTF-8 JSON bytes and FieldInfoConf objects. parse
 * decodes the bytes, reads the optional entryId and the required fields array, and builds each
 * Field through parseJsonField; persist runs the reverse path through createFieldInfoJson and
 * createFieldJson. The conf path delegates to FieldConfUtils through getFieldList and
 * getFieldConfs. Subclasses change behaviour by overriding these protected hooks, for example to
 * add extra keys per field. Writing always uses the full field set, unused fields included, so a
 * read after a write gets them back.
 */
package com.solberix.spider.conf.internalimp.config.fieldinfo;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldConf;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class AbstractFieldInfoPersist implements FieldInfoPersist {
    /**
     * JSON errors are logged and rethrown as EngineException, so callers never receive null from a
     * parse failure.
     */
    @Override
    public FieldInfo parse(byte[] bytes) {
        FieldInfo fieldInfo = null;
        try {

            String str = new String(bytes, StandardCharsets.UTF_8);

            JSONObject jsonObject = new JSONObject(str);

            fieldInfo = parseJsonFieldInfo(jsonObject);
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException("illegal Field type found");
        }
        return fieldInfo;
    }

    protected FieldInfo parseJsonFieldInfo(JSONObject jsonObject) throws JSONException {
        // A missing entryId key leaves the entry id as the empty string, which is then passed to
        // every field and to FieldInfoImpl.create.
        String entryId = "";

        if (jsonObject.has("entryId")) {
            entryId = jsonObject.getString("entryId");
        }

        // Unlike entryId, the fields key is required: getJSONArray throws JSONException when it is
        // absent, which parse turns into EngineException.
        JSONArray fieldsArray = jsonObject.getJSONArray("fields");
        Field[] fields = new Field[fieldsArray.length()];
        for (int i = 0; i < fields.length; i++) {

            fields[i] = parseJsonField(entryId, fieldsArray.optJSONObject(i));
        }
        return FieldInfoImpl.create(entryId, fields);
    }

    /**
     * Fields read with opt methods fall back to defaults when keys are missing; the type int goes
     * through intToType, so the null sentinel written by typeToInt comes back as a null Type.
     */
    protected Field parseJsonField(String entryId, JSONObject object) {
        String name = object.optString("name");
        boolean isUsable = object.optBoolean("isUsable");
        Type type = intToType(object.optInt("type"));
        int fieldGroupType = object.optInt("fieldGroupType");
        // A stored non-empty id is kept via createFromConfig; an absent or empty id falls through
        // to create, which builds the field from the entry id instead.
        if (object.has("id")) {
            String fieldId = object.optString("id");
            if (!StringUtils.isEmpty(fieldId)) {
                return DefaultField.createFromConfig(fieldId, name, type, isUsable, fieldGroupType);
            }
        }
        return DefaultField.create(entryId, name, type, isUsable, fieldGroupType);
    }

    @Override
    public byte[] persist(FieldInfo fieldInfo) {
        try {
            JSONObject result = createFieldInfoJson(fieldInfo);
            // The JSON text is encoded as UTF-8, matching the charset parse decodes with.
            return result.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException("illegal Field type found");
        }

    }

    protected JSONObject createFieldInfoJson(FieldInfo fieldInfo) throws JSONException {
        JSONObject result = JSONObject.create();

        result.put("entryId", fieldInfo.getEntryId());

        JSONArray jsonArray = JSONArray.create();

        //这里存储全集的列，包含用户未勾选的列
        Field[] fields = fieldInfo.getFieldsIncludingUnused();

        for (int i = 0; i < fields.length; i++) {
            jsonArray.put(createFieldJson(fields[i]));
        }
        result.put("fields", jsonArray);

        return result;
    }

    protected JSONObject createFieldJson(Field field) throws JSONException {
        JSONObject object = JSONObject.create();

        // Keys written here are the ones parseJsonField reads back, so renaming one requires
        // changing both sides.
        object.put("type", typeToInt(field.getType()));
        object.put("name", field.getName());
        object.put("isUsable", field.isUsable());
        object.put("id", field.getID());
        object.put("fieldGroupType",field.getFieldGroupType());

        return object;
    }

    protected int typeToInt(Type type) {
        // A null type is written as Constants.Null.INT so the key is always present with an int
        // value.
        return type == null ? Constants.Null.INT : type.toInt();

    }

    protected Type intToType(int type) {
        // Inverse of typeToInt: any int that NullUtils.isNull treats as null maps to a null Type
        // instead of being passed to Type.fromInt.
        return NullUtils.isNull(type) ? null : Type.fromInt(type);

    }

    @Override
    public FieldInfo parseConf(FieldInfoConf fieldInfoConf) {
        // Null in gives null out, so no empty FieldInfo is created for a missing conf.
        if (NullUtils.isNull(fieldInfoConf)) {
            return null;
        }

        return FieldInfoImpl.create(fieldInfoConf.getEntryId(), getFieldList(fieldInfoConf));
    }

    /**
     * Hook for subclasses to choose which kind of Field the conf entries become; the base builds
     * default fields.
     */
    protected Field[] getFieldList(FieldInfoConf fieldInfoConf) {
        return FieldConfUtils.getDefaultField(fieldInfoConf.getFieldConf());
    }

    @Override
    public FieldInfoConf toConf(FieldInfo fieldInfo) {
        if (NullUtils.isNull(fieldInfo)) {
            return null;
        }

        // Like persist, the conf stores unused fields as well, so a round trip through parseConf
        // keeps them.
        Field[] fields = fieldInfo.getFieldsIncludingUnused();
        FieldInfoConf fieldInfoConf = new FieldInfoConf();
        fieldInfoConf.setEntryId(fieldInfo.getEntryId());
        fieldInfoConf.setFields(getFieldConfs(fields));
        return fieldInfoConf;
    }

    protected List<FieldConf> getFieldConfs(Field[] fields) {
        return FieldConfUtils.toFieldConfList(fields);
    }
}
