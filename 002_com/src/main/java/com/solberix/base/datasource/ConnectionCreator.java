/*
 * Serializable source of JDBC connections that also reports the SQL dialect and charset translator
 * to use with them.
 */
package com.solberix.base.datasource;

import com.solberix.base.charset.CharSetTranslator;
import com.fr.data.core.db.dialect.Dialect;

import java.io.Serializable;
import java.sql.Connection;

public interface ConnectionCreator extends Serializable {

    Connection create();

    Dialect getDialect();

    CharSetTranslator getCharSetTranslator();
}
