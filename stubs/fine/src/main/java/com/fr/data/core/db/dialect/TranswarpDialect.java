// Stand-in for the report platform's com.fr.data.core.db.dialect.TranswarpDialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class TranswarpDialect extends HiveDialect {
}
