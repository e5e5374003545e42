/*
 * Plain immutable implementation of Field holding name, value type, id, usability flag and group
 * type. The create factories derive the id from the owning entry's id and the field name via
 * FieldIdUtils, while createFromConfig takes an id that was produced earlier, such as one read
 * back from configuration; both end at the private constructor. Shorter overloads fill in usable
 * as true and group type as 0. This class never carries an SQL type; DatabaseField wraps an
 * instance when one is needed.
 */
package com.solberix.spider.common.api.structure.fieldinfo;

import com.solberix.constant.Type;
import com.solberix.spider.utils.FieldIdUtils;
import com.fr.stable.AssistUtils;

public class DefaultField implements Field {
    private final String name;
    private final Type type;
    private final String id;
    /**
     * Boxed, so it can be null when callers pass null; code that unboxes it, such as a filter on
     * isUsable, needs a non-null value.
     */
    private final Boolean isUsable;
    /**
     * Defaults to 0 in every factory overload that omits it.
     */
    private final int fieldGroupType;

    private DefaultField(String id, String name, Type type, Boolean isUsable, int fieldGroupType) {
        this.name = name;
        this.type = type;
        this.id = id;
        this.isUsable = isUsable;
        this.fieldGroupType = fieldGroupType;

    }

    public static DefaultField create(String entryId, String fieldName, Type fieldType) {
        // Shortest form: usable and group type 0.
        return create(entryId, fieldName, fieldType, true, 0);
    }

    public static DefaultField create(String entryId, String fieldName, Type fieldType, Boolean isUsable) {
        return create(entryId, fieldName, fieldType, isUsable, 0);
    }

    public static DefaultField create(String entryId, String fieldName, Type fieldType, Boolean isUsable, int fieldGroupType) {
        // All entry-based creation goes through here so the id is computed once and then handled
        // like a stored id.
        return createFromConfig(createFieldId(entryId, fieldName), fieldName, fieldType, isUsable, fieldGroupType);
    }

    private static String createFieldId(String entryId, String fieldName) {
        return FieldIdUtils.createRealFieldId(entryId, fieldName);
    }

    public static DefaultField createFromConfig(String fieldId, String fieldName, Type fieldType, Boolean isUsable, int fieldGroupType) {
        return new DefaultField(fieldId, fieldName, fieldType, isUsable, fieldGroupType);
    }

    public static DefaultField createFromConfig(String fieldId, String fieldName, Type fieldType, Boolean isUsable) {
        return createFromConfig(fieldId, fieldName, fieldType, isUsable, 0);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getSqlType() {
        // Always null; the SQL type is supplied only by the DatabaseField wrapper.
        return null;
    }

    @Override
    public Type getType() {
        return type;
    }


    @Override
    public Boolean isUsable() {
        return isUsable;
    }

    @Override
    public int getFieldGroupType() {
        return fieldGroupType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all five fields, so two fields with the same name and id but a different
        // usability flag or group type are not equal.
        return o instanceof DefaultField
                && AssistUtils.equals(fieldGroupType, ((DefaultField) o).fieldGroupType)
                && AssistUtils.equals(name, ((DefaultField) o).name)
                && AssistUtils.equals(type, ((DefaultField) o).type)
                && AssistUtils.equals(id, ((DefaultField) o).id)
                && AssistUtils.equals(isUsable, ((DefaultField) o).isUsable);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent.
        return AssistUtils.hashCode(fieldGroupType, name, type, id, isUsable);
    }

    @Override
    public String toString() {
        // Produces JSON-like text; name and id are quoted, but type is printed through its own
        // toString without quotes.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"name\":\"").append(name).append('"');
        sb.append(",\"type\":").append(type);
        sb.append(",\"id\":\"").append(id).append('"');
        sb.append(",\"isUsable\":").append(isUsable);
        sb.append(",\"fieldGroupType\":").append(fieldGroupType);
        sb.append('}');
        return sb.toString();
    }
}
