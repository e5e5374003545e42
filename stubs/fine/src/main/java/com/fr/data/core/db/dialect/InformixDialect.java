// Stand-in for the report platform's com.fr.data.core.db.dialect.InformixDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class InformixDialect extends DefaultDialect {
}
