/*
 * Singleton persister for SQL-backed field info. It reuses the base JSON and conf paths but wraps
 * each field as a DatabaseField carrying an extra SQL type. The SQL type is stored under its own
 * sqlType key next to the keys the base class writes.
 */
package com.solberix.spider.conf.internalimp.config.fieldinfo;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

public class SqlFieldInfoPersist extends AbstractFieldInfoPersist {

    private static SqlFieldInfoPersist INSTANCE;

    private SqlFieldInfoPersist() {
    }

    public static SqlFieldInfoPersist getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SqlFieldInfoPersist();
        }
        return INSTANCE;
    }

    @Override
    protected Field[] getFieldList(FieldInfoConf fieldInfoConf) {
        // Builds database fields, so sqlType saved in each FieldConf is restored along with the
        // base properties.
        return FieldConfUtils.getDatabaseField(fieldInfoConf.getFieldConf());
    }

    @Override
    protected Field parseJsonField(String entryId, JSONObject object) {
        // The base builds the plain field first; the sqlType read here goes through the same
        // null-sentinel mapping as the main type.
        Field field = super.parseJsonField(entryId, object);
        Type sqlType = intToType(object.optInt("sqlType"));
        return new DatabaseField(field, sqlType);
    }

    @Override
    protected JSONObject createFieldJson(Field field) throws JSONException {
        JSONObject object = super.createFieldJson(field);
        // Writes the SQL type beside the base keys, using Constants.Null.INT when the field has
        // none.
        object.put("sqlType", typeToInt(field.getSqlType()));
        return object;
    }
}
