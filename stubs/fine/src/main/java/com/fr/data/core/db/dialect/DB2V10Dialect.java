// Stand-in for the report platform's com.fr.data.core.db.dialect.DB2V10Dialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class DB2V10Dialect extends DB2Dialect {
}
