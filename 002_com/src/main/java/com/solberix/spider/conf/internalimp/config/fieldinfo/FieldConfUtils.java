/*
 * Converts between FieldConf lists and Field arrays in both directions. Reading produces default
 * fields, or database fields that also carry the SQL type; writing flattens any Field into a
 * FieldConf. Types are stored as ints through Type.toInt and restored through Type.fromInt.
 */
package com.solberix.spider.conf.internalimp.config.fieldinfo;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldConf;
import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class FieldConfUtils {

    /**
     * A null list gives null, not an empty array; otherwise the array has one entry per conf, in
     * order.
     */
    public static Field[] getDefaultField(List<FieldConf> fieldConfs) {
        if (NullUtils.isNull(fieldConfs)) {
            return null;
        }
        return fieldConfs.stream().map(FieldConfUtils::toDefaultField).toArray(Field[]::new);
    }

    public static Field[] getDatabaseField(List<FieldConf> fieldConfs) {
        if (NullUtils.isNull(fieldConfs)) {
            return null;
        }
        return fieldConfs.stream().map(FieldConfUtils::toDatabaseField).toArray(Field[]::new);
    }

    /**
     * Wraps the default field, adding the SQL type decoded from the conf's sqlType int.
     */
    private static DatabaseField toDatabaseField(FieldConf fieldConf) {
        DefaultField defaultField = toDefaultField(fieldConf);
        return new DatabaseField(defaultField, Type.fromInt(fieldConf.getSqlType()));
    }

    /**
     * A null conf becomes a null slot in the resulting array rather than being skipped.
     */
    private static DefaultField toDefaultField(FieldConf fieldConf) {
        if (NullUtils.isNull(fieldConf)) {
            return null;
        }
        return DefaultField.createFromConfig(fieldConf.getFieldId(), fieldConf.getName(), Type.fromInt(fieldConf.getType()), fieldConf.isUsable(),fieldConf.getFieldGroupType());
    }

    /**
     * Never returns null: a null or empty array yields an empty list, and null elements are
     * skipped, so three fields with one null give two confs.
     */
    public static List<FieldConf> toFieldConfList(Field[] fields) {
        List<FieldConf> fieldConfList = new ArrayList<>();
        if (CollectionUtils.isNotEmptyArray(fields)) {
            for (Field field : fields) {
                if (null != field) {
                    fieldConfList.add(toFieldConf(field));
                }
            }
        }
        return fieldConfList;
    }

    public static FieldConf toFieldConf(Field field) {
        FieldConf fieldConf = new FieldConf();
        fieldConf.setFieldId(field.getID());
        fieldConf.setName(field.getName());
        // The field's type is converted with toInt directly, so it must be non-null here, unlike
        // sqlType below.
        fieldConf.setType(field.getType().toInt());
        fieldConf.setUsable(field.isUsable());
        fieldConf.setFieldGroupType(field.getFieldGroupType());
        // sqlType is only set when the field has one, leaving the conf's default value otherwise.
        if (null != field.getSqlType()) {
            fieldConf.setSqlType(field.getSqlType().toInt());
        }
        return fieldConf;
    }
}
