/*
 * Wraps another Field and adds the column's SQL type, passing id, name, value type, usability and
 * group type straight through to the wrapped field. The create factories first build a
 * DefaultField from the entry id and field name, then wrap it; createFromConfig wraps a field that
 * already exists. Equality and hashing cover the wrapped field and the SQL type.
 */
package com.solberix.spider.common.api.structure.fieldinfo;

import com.solberix.constant.Type;

public class DatabaseField implements Field {
    /**
     * Every accessor except getSqlType reads from this wrapped field, so a null field would fail
     * on the first such call.
     */
    private final Field field;
    private final Type sqlType;

    public DatabaseField(Field field, Type sqlType) {
        this.field = field;
        this.sqlType = sqlType;
    }

    @Override
    public String getID() {
        return field.getID();
    }

    @Override
    public String getName() {
        return field.getName();
    }

    @Override
    public Type getType() {
        return field.getType();
    }

    @Override
    public Boolean isUsable() {
        return field.isUsable();
    }

    @Override
    public int getFieldGroupType() {
        return field.getFieldGroupType();
    }

    @Override
    public Type getSqlType() {
        return sqlType;
    }

    /**
     * The field id is derived from entryId and fieldName by DefaultField, so the same pair always
     * yields the same id.
     */
    public static DatabaseField create(String entryId, String fieldName, Type sqlType, Type fieldType, Boolean isUsable) {
        Field field = DefaultField.create(entryId, fieldName, fieldType, isUsable);
        return new DatabaseField(field, sqlType);
    }

    public static DatabaseField create(String entryId, String fieldName, Type sqlType, Type fieldType) {
        // Defaults the field to usable.
        return create(entryId, fieldName, sqlType, fieldType, true);
    }

    /**
     * Used when the inner field is already built, for example from stored configuration, so no new
     * id is derived.
     */
    public static DatabaseField createFromConfig(Field field, Type sqlType) {
        return new DatabaseField(field, sqlType);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"field\":").append(field);
        sb.append(",\"sqlType\":").append(sqlType);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DatabaseField)) return false;

        DatabaseField that = (DatabaseField) o;

        // The wrapped fields are compared with their own equals, with two nulls counting as equal;
        // the SQL type is then compared with ==.
        if (field != null ? !field.equals(that.field) : that.field != null) return false;
        return sqlType == that.sqlType;

    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual 31 multiplier, so equal objects under equals give
        // equal hashes.
        int result = field != null ? field.hashCode() : 0;
        result = 31 * result + (sqlType != null ? sqlType.hashCode() : 0);
        return result;
    }
}
