// Part of the stand-in for the report platform's dialects: databases that limit rows with LIMIT n OFFSET m.
package com.fr.data.core.db.dialect;

public class LimitOffsetDialect extends DefaultDialect {

    @Override
    public boolean supportsLimitOffset(String query) {
        return true;
    }

    @Override
    public String getLimitString(String query, int offset, int limit) {
        return "SELECT * FROM (" + query + ") T_LIMIT LIMIT " + limit + (offset > 0 ? " OFFSET " + offset : "");
    }
}
