/*
 * Singleton ConnectionCreator with no real connection: create and getCharSetTranslator return
 * null, and close does nothing.
 */
package com.solberix.base.datasource;

import com.solberix.base.charset.CharSetTranslator;
import com.solberix.base.dialect.DirectDialectFactory;
import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;

public class EmptyConnectionCreator implements ConnectionCreator {

    private static final EmptyConnectionCreator INSTANCE = new EmptyConnectionCreator();

    private EmptyConnectionCreator() {

    }

    @Override
    public Connection create() {
        return null;
    }

    @Override
    public Dialect getDialect() {
        // The dialect is resolved from the driver string "sqlite", which getDialectClassFromDriver
        // maps to the SQLITE entry.
        return DirectDialectFactory.getDialectFromDriver("sqlite");
    }

    @Override
    public CharSetTranslator getCharSetTranslator() {
        return null;
    }

    public void close() {

    }

    public static EmptyConnectionCreator getInstance() {
        return INSTANCE;
    }
}
