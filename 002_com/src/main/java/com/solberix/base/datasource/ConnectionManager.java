/*
 * Creates a JDBC connection for the given dialect name.
 */
package com.solberix.base.datasource;

import java.sql.Connection;

public interface ConnectionManager {
    Connection create(String dialectName);
}
