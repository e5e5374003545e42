// Stand-in for the report platform's com.fr.data.core.db.TableProcedure: a table, view or procedure of a database.
package com.fr.data.core.db;

public class TableProcedure {

    private final String schema;
    private final String name;
    private final String type;

    public TableProcedure(String schema, String name, String type) {
        this.schema = schema;
        this.name = name;
        this.type = type;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    /** "TABLE", "VIEW" or "PROCEDURE". */
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return schema == null || schema.isEmpty() ? name : schema + "." + name;
    }
}
