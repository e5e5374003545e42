// Stand-in for the report platform's com.fr.data.core.db.dialect.MSSQL2005Dialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class MSSQL2005Dialect extends MSSQLDialect {
}
