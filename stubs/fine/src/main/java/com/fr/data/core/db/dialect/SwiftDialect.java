// Stand-in for the report platform's com.fr.data.core.db.dialect.SwiftDialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class SwiftDialect extends LimitOffsetDialect {
}
