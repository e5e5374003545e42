// Stand-in for the report platform's com.fr.data.core.db.dialect.DerbyDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class DerbyDialect extends DefaultDialect {
}
