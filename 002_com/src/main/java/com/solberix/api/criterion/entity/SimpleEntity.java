/*
 * Wraps a fixed field list and a name as a single-table entity, reporting the name as its alias
 * and the database driver type; equality and hash use both the fields and the name.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 单表,只有field字段
 */
public class SimpleEntity implements Entity {
    private List<Field> fields;
    private String name;

    public SimpleEntity(List<Field> fields, String name) {
        this.fields = fields;
        this.name = name;
    }

    @Override
    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String getAlias() {
        return name;
    }


    @Override
    public DriverType getEntityType() {
        // Every instance reports the database type, whereas the multi-table entities here return
        // null.
        return DefaultDriverTypes.DATABASE;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fields, name);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SimpleEntity &&
                AssistUtils.equals(this.fields, ((SimpleEntity) obj).fields) &&
                AssistUtils.equals(this.name, ((SimpleEntity) obj).name);
    }

    @Override
    public String toString() {
        // Writes the field list through its own toString, then the name, inside braces.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"fields\":")
                .append(fields);
        sb.append("\"name\":")
                .append(name);
        sb.append('}');
        return sb.toString();
    }
}
