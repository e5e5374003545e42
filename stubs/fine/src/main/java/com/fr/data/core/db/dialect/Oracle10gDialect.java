// Stand-in for the report platform's com.fr.data.core.db.dialect.Oracle10gDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class Oracle10gDialect extends OracleDialect {
}
