/*
 * Contract for turning a connection name into a JDBC connection, its schema, or the configured
 * connection object behind it.
 */
package com.solberix.connection;

import java.io.Serializable;
import java.sql.Connection;

public interface ConnectionAdapter extends Serializable {

    Connection getConnection(String name) throws Exception;
    String getSchema(String name)throws Exception;

    String getSchemaForHuaWeiHive(String dbName) throws Exception;
    com.fr.data.impl.Connection getFRConnection(String dbName);
}
