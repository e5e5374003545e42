// Stand-in for the report platform's com.fr.data.core.db.dialect.Sybase12Dot5Dialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class Sybase12Dot5Dialect extends SybaseDialect {
}
