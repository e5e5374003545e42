/*
 * Holds a column's name and engine type as an immutable value; MemoryETLExecutor builds these for
 * the columns it renames, retypes, joins, unions or adds. Equality and hashing cover both values.
 */
package com.solberix.impl.criterion.field;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.field.FieldVisitor;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

/**
 * A column known only by its name and type.
 */
public class SimpleField implements Field {
    private final String name;
    private final Type type;

    public SimpleField(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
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
        return o instanceof SimpleField
                && AssistUtils.equals(name, ((SimpleField) o).name)
                && AssistUtils.equals(type, ((SimpleField) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, type);
    }

    @Override
    public String toString() {
        // Gives {"name":"...","type":...}; the type is not quoted.
        return "{\"name\":\"" + name + "\",\"type\":" + type + "}";
    }
}
