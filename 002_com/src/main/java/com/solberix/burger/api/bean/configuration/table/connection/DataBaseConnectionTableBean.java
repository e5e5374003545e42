/*
 * Names one entry of a connection together with a used flag and a schema. Two entries are equal
 * only when all three match.
 */
package com.solberix.burger.api.bean.configuration.table.connection;

import java.io.Serializable;
import java.util.Objects;

/**
 * A table, procedure or server data set of a connection; used tells whether it is already added.
 */
public class DataBaseConnectionTableBean implements Serializable {

    private String name;
    private boolean used;
    private String schema;

    /**
     * Writes the three values straight into a new bean with no checks; a null name or schema is
     * kept.
     */
    public static DataBaseConnectionTableBean create(String name, boolean used, String schema) {
        DataBaseConnectionTableBean bean = new DataBaseConnectionTableBean();
        bean.name = name;
        bean.used = used;
        bean.schema = schema;
        return bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataBaseConnectionTableBean that = (DataBaseConnectionTableBean) o;
        // The used flag is part of equality. The same name and schema with used set to true and to
        // false give two distinct beans, and both can sit in one HashSet.
        return Objects.equals(name, that.name)
                && used == that.used
                && Objects.equals(schema, that.schema);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, used, schema);
    }
}
