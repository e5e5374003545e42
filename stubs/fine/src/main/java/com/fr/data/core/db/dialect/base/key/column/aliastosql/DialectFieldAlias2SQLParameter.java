// Stand-in for the report platform's com.fr.data.core.db.dialect.base.key.column.aliastosql.DialectFieldAlias2SQLParameter:
// a column name and the alias of its table.
package com.fr.data.core.db.dialect.base.key.column.aliastosql;

public class DialectFieldAlias2SQLParameter {

    private final String fieldName;
    private final String tableAlias;

    public DialectFieldAlias2SQLParameter(String fieldName, String tableAlias) {
        this.fieldName = fieldName;
        this.tableAlias = tableAlias;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getTableAlias() {
        return tableAlias;
    }
}
