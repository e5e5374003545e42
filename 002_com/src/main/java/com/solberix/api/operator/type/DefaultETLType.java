/*
 * Lists the built-in ETL step kinds. Each constant carries a snake_case name that getTypeName
 * returns through the ETLType interface, and that name, not the constant name, is the step's
 * string form.
 */
package com.solberix.api.operator.type;

/**
 * The ETL steps the engine knows.
 */
public enum DefaultETLType implements ETLType {
    ADD_COLUMN("add_column"),
    CIRCLE("circle"),
    DATA_MODEL("data_model"),
    GROUP("group"),
    JOIN("join"),
    LIMIT("limit"),
    PERIOD("period"),
    UNION("union"),
    ORDER("order"),
    SELECT_TABLE("select_table"),
    FIELD_SETTING("field_setting"),
    FIELD_TRANS_TYPE("field_trans_type"),
    FILTER("filter");

    private final String typeName;

    DefaultETLType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
