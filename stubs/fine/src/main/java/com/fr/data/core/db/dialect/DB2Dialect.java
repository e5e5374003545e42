// Stand-in for the report platform's com.fr.data.core.db.dialect.DB2Dialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class DB2Dialect extends DefaultDialect {
}
