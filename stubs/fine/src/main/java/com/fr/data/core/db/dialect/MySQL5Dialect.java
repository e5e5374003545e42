// Stand-in for the report platform's com.fr.data.core.db.dialect.MySQL5Dialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class MySQL5Dialect extends MySQLDialect {
}
