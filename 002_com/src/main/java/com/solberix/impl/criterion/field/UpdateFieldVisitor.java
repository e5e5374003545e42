/*
 * Builds a copy of a field with its name and type replaced, where a null replacement keeps the
 * field's own value. Each visit method returns a new field of the same class as the one visited.
 */
package com.solberix.impl.criterion.field;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.field.FieldVisitor;
import com.solberix.constant.Type;

public class UpdateFieldVisitor implements FieldVisitor<Field> {
    private String name;
    private Type type;

    /**
     * With this constructor the type stays null, so every copy keeps the visited field's type.
     */
    public UpdateFieldVisitor(String name) {
        this.name = name;
    }

    public UpdateFieldVisitor(String name, Type type) {
        this.name = name;
        this.type = type;
    }


    @Override
    public Field visit(SimpleField field) {
        return new SimpleField(name == null ? field.getName() : name, type == null ? field.getType() : type);
    }

    @Override
    public Field visit(DatabaseField field) {
        // The SQL type is always carried over unchanged; only the name and the type can be
        // replaced.
        return new DatabaseField(name == null ? field.getName() : name, field.getSqlType(), type == null ? field.getType() : type);
    }
}
