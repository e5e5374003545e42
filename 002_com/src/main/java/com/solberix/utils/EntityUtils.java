/*
 * Copies field names and types from an Entity into arrays and builds the two composite field
 * names. The arrays follow the order of entity.getFields(), so names and types from the same
 * entity line up index by index.
 */
package com.solberix.utils;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.constant.Type;

import java.util.List;

public class EntityUtils {

    public static String[] getFieldNames(Entity entity) {
        List<Field> fields = entity.getFields();
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        return names;
    }

    public static Type[] getTypes(Entity entity) {
        List<Field> fields = entity.getFields();
        Type[] types = new Type[fields.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = fields.get(i).getType();
        }
        return types;
    }


    public static Type[] getTypes(Entity entity, String[] fieldNames) {
        // When ArrayUtils judges fieldNames empty, the result is an empty array.
        if (com.fr.stable.ArrayUtils.isEmpty(fieldNames)) {
            return new Type[0];
        }
        Type[] result = new Type[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            // For a name that getField does not resolve, getField returns null (isEntityField
            // relies on this), and getType() then throws NullPointerException.
            result[i] = entity.getField(fieldNames[i]).getType();
        }
        return result;
    }

    public static boolean isEntityField(Entity entity, String fieldName) {
        return entity.getField(fieldName) != null;
    }

    public static String createFieldNewName(String entityAlias, String fieldName) {
        // Alias "t1" and field "id" give "t1_id".
        return entityAlias + "_" + fieldName;
    }

    public static String createFieldIndexName(String entityAlias, String fieldName) {
        // The same inputs give "t1.id".
        return entityAlias + "." + fieldName;
    }

}
