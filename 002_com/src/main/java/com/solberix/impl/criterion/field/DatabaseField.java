/*
 * Holds a table column's name, its type in the database and the type the engine reads it as; the
 * two types may differ. Visitors reach it through accept; equality and hashing cover all three
 * values.
 */
package com.solberix.impl.criterion.field;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.field.FieldVisitor;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

/**
 * A column of a database table: its type in the database and the type the engine reads it as.
 */
public class DatabaseField implements Field {
    private final String name;
    /**
     * The column's type as the database declares it; getType gives the engine's reading type
     * instead.
     */
    private final Type sqlType;
    private final Type type;

    public DatabaseField(String name, Type sqlType, Type type) {
        this.name = name;
        this.sqlType = sqlType;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    public Type getSqlType() {
        return sqlType;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public <T> T accept(FieldVisitor<T> fieldVisitor) {
        return fieldVisitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseField
                && AssistUtils.equals(name, ((DatabaseField) o).name)
                && AssistUtils.equals(sqlType, ((DatabaseField) o).sqlType)
                && AssistUtils.equals(type, ((DatabaseField) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, sqlType, type);
    }

    @Override
    public String toString() {
        // Only the name is quoted; both types print by their own toString.
        return "{\"name\":\"" + name + "\",\"sqlType\":" + sqlType + ",\"type\":" + type + "}";
    }
}
