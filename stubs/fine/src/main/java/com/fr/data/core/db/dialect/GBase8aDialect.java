// Stand-in for the report platform's com.fr.data.core.db.dialect.GBase8aDialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class GBase8aDialect extends MySQLDialect {
}
