// Stand-in for the report platform's com.fr.data.core.db.dialect.GBase8sDialect: no row limit offered; ANSI answers.
package com.fr.data.core.db.dialect;

public class GBase8sDialect extends DefaultDialect {
}
