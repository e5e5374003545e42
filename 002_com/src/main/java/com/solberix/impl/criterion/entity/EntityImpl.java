/*
 * A plain entity over a fixed array of fields and an alias. Lookups scan the array linearly by
 * exact name, getEntityType returns null, and equality compares the fields element by element plus
 * the alias.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;

import java.util.Arrays;
import java.util.List;

public class EntityImpl implements Entity {
    private final Field[] fields;
    private final String alias;

    public EntityImpl(String alias, Field[] fields) {
        this.alias = alias;
        // Cloning the array means later changes to the caller's array do not affect this entity;
        // the Field objects themselves are shared.
        this.fields = fields.clone();
    }

    @Override
    public Type getType(String name) {
        for (Field field : fields) {
            // The first match wins; a null name argument throws, while a field whose name is null
            // is just skipped.
            if (name.equals(field.getName())) {
                return field.getType();
            }
        }
        return null;
    }

    @Override
    public Field getField(String fieldName) {
        for (Field field : fields) {
            if (fieldName.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    @Override
    public List<Field> getFields() {
        // Arrays.asList gives a fixed-size view backed by the internal array, so set on the result
        // changes this entity's fields.
        return Arrays.asList(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to an EntityImpl.
        if (o == null || getClass() != o.getClass()) return false;

        EntityImpl entity = (EntityImpl) o;

        if (!Arrays.equals(fields, entity.fields)) return false;
        return alias != null ? alias.equals(entity.alias) : entity.alias == null;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(fields);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        return result;
    }
}
