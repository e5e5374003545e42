// Stand-in for the report platform's com.fr.data.core.db.dialect.PostgreSQLDialect: LIMIT/OFFSET and GROUP BY by
// select position.
package com.fr.data.core.db.dialect;

public class PostgreSQLDialect extends LimitOffsetDialect {

    @Override
    protected boolean useIndexWhenGroup() {
        return true;
    }
}
