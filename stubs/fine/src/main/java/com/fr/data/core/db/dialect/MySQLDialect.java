// Stand-in for the report platform's com.fr.data.core.db.dialect.MySQLDialect: LIMIT/OFFSET, back-quoted names and
// GROUP BY by select position.
package com.fr.data.core.db.dialect;

public class MySQLDialect extends LimitOffsetDialect {

    @Override
    public String column2SQL(String column) {
        return column == null ? null : "`" + column.replace("`", "``") + "`";
    }

    @Override
    protected boolean useIndexWhenGroup() {
        return true;
    }
}
