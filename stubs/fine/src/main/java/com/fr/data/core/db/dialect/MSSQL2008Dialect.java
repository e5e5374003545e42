// Stand-in for the report platform's com.fr.data.core.db.dialect.MSSQL2008Dialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class MSSQL2008Dialect extends MSSQLDialect {
}
