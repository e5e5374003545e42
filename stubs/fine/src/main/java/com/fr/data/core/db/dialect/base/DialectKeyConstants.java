// Stand-in for the report platform's com.fr.data.core.db.dialect.base.DialectKeyConstants: keys of the questions
// Dialect.execute answers.
package com.fr.data.core.db.dialect.base;

public class DialectKeyConstants {

    /** DialectFieldSqlTypeParameter: the java.sql.Types code the column is read as. */
    public static final String DIALECT_FIELD_SQL_TYPE_KEY = "dialect_field_sql_type";
    /** DialectBIFetchColumnInfoParameter: the ColumnInformation[] of a result set. */
    public static final String DIALECT_BI_FETCH_COLUMN_INFO_KEY = "dialect_bi_fetch_column_info";
    /** DialectFieldAlias2SQLParameter: a column reference as SQL text. */
    public static final String DIRECT_FIELD_ALIAS_KEY = "direct_field_alias";
    /** No parameter: rows to fetch when a query is run only to learn its columns. */
    public static final String DIRECT_LIMIT_WHEN_QUERY_FIELDS = "direct_limit_when_query_fields";
    /** No parameter: whether GROUP BY may name select positions. */
    public static final String DIRECT_USE_INDEX_WHEN_GROUP = "direct_use_index_when_group";

    private DialectKeyConstants() {
    }
}
