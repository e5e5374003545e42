/*
 * Wraps one existing connection as a ConnectionCreator, so every create call returns that same
 * instance.
 */
package com.solberix.base.datasource;

import com.solberix.base.charset.CharSetTranslator;
import com.solberix.base.dialect.DirectDialectFactory;
import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;

public class SimpleConnectionCreator implements ConnectionCreator {
    private Connection connection;

    public SimpleConnectionCreator(Connection connection) {
        this.connection = connection;
    }

    @Override
    public Connection create() {
        return connection;
    }

    @Override
    public Dialect getDialect() {
        // Dialect detection reads the wrapped connection's metadata, and a null connection yields
        // the default dialect.
        return DirectDialectFactory.getDialectFromConnection(connection);
    }

    @Override
    public CharSetTranslator getCharSetTranslator() {
        return null;
    }
}
