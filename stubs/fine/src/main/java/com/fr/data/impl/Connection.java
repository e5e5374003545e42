// Stand-in for the report platform's com.fr.data.impl.Connection: a configured database connection.
package com.fr.data.impl;

public interface Connection extends Cloneable {

    /** Opens a new java.sql connection; the caller closes it. */
    java.sql.Connection createConnection() throws Exception;

    String getDriver();

    /** True when a schema is configured for the connection. */
    boolean hasSchema();

    String getOriginalCharsetName();

    String getNewCharsetName();
}
