// Stand-in for the report platform's com.fr.data.core.db.dialect.SybaseIQDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class SybaseIQDialect extends SybaseDialect {
}
