// Stand-in for the report platform's com.fr.data.core.db.dialect.H2Dialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class H2Dialect extends LimitOffsetDialect {
}
