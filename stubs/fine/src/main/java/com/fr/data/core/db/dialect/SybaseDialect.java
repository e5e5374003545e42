// Stand-in for the report platform's com.fr.data.core.db.dialect.SybaseDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class SybaseDialect extends DefaultDialect {
}
