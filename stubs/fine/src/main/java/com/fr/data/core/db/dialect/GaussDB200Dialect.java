// Stand-in for the report platform's com.fr.data.core.db.dialect.GaussDB200Dialect: the LIMIT/OFFSET answers of its database family.
package com.fr.data.core.db.dialect;

public class GaussDB200Dialect extends GaussDBDialect {
}
