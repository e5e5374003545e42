/*
 * Opens JDBC connections for one named data connection through the adapter that
 * ConnectionAdapterFactory holds when the creator is built. The constructor reads the connection's
 * charset names once. create hands out a new connection per call, while getDialect opens one on
 * its first call and caches the dialect. getSchema uses that dialect to pick the adapter method,
 * and identity rests on dbName alone.
 */
package com.solberix.connection;

import com.solberix.base.charset.CharSetTranslator;
import com.solberix.base.charset.CharSetTranslatorFactory;
import com.solberix.base.datasource.ConnectionCreator;
import com.solberix.base.dialect.DirectDialectFactory;
import com.solberix.exception.DBConnectionEngineException;
import com.solberix.honeypot.utils.LogHoneypotUtils;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.HuaWeiHiveDialect;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.Optional;

/**
 * 根据数据库名获取数据库连接
 */
public class DbNameConnectionCreator implements ConnectionCreator {

    private String dbName;

    private String oriCharsetName;
    private String newCharsetName;
    /**
     * Read once at construction, so a later ConnectionAdapterFactory.register does not reach
     * existing creators; field initializers run before the constructor body, so init already sees
     * it.
     */
    private ConnectionAdapter adapter = ConnectionAdapterFactory.getAdapter();

    private Dialect dialectCache;

    public DbNameConnectionCreator(String dbName) {
        this.dbName = dbName;
        init();
    }

    private void init() {
        Optional<com.fr.data.impl.Connection> frConnectionOptional = getFrConnection();
        if(frConnectionOptional.isPresent()) {
            com.fr.data.impl.Connection conn = frConnectionOptional.get();
            oriCharsetName = conn.getOriginalCharsetName();
            newCharsetName = conn.getNewCharsetName();
        }
    }

    private Optional<com.fr.data.impl.Connection> getFrConnection() {
        Optional<com.fr.data.impl.Connection> connection = Optional.empty();
        try {
            // Optional.of throws on a null result, so an unknown name lands in the catch like any
            // other failure; it is logged and both charset names stay null.
            connection = Optional.of(adapter.getFRConnection(dbName));
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return connection;
    }

    @Override
    public java.sql.Connection create() {
        try {
            return adapter.getConnection(dbName);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // The localized message takes dbName as its single argument; the wrapped exception
            // keeps the original cause and is recorded before being rethrown.
            String locText = InterProviderFactory.getProvider().getLocText("BI-Conf-DBConnectionMsg", new String[]{dbName});
            DBConnectionEngineException dbConnectionEngineException = new DBConnectionEngineException(locText, e);
            LogHoneypotUtils.record(dbConnectionEngineException);
            throw dbConnectionEngineException;
        }
    }

    public String getSchema() {
        try {
            // On the first call this opens and closes a connection just to learn the dialect.
            Dialect dialect = this.getDialect();
            if (dialect instanceof HuaWeiHiveDialect) {
                return adapter.getSchemaForHuaWeiHive(dbName);
            }
            return adapter.getSchema(dbName);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Dialect getDialect() {
        // The connection exists only to detect the dialect and is closed in finally even if
        // detection throws; a null dialect is not cached, so detection would repeat on the next
        // call.
        if (dialectCache == null) {
            java.sql.Connection conn = this.create();
            try {
                dialectCache = DirectDialectFactory.getDialectFromConnection(conn);
            } finally {
                DBUtils.close(conn);
            }
        }
        return dialectCache;
    }

    @Override
    public CharSetTranslator getCharSetTranslator() {
        return CharSetTranslatorFactory.getInstance().getCharSetTranslator(oriCharsetName, newCharsetName);
    }

    public String getOriCharsetName() {
        return oriCharsetName;
    }

    public String getNewCharsetName() {
        return newCharsetName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DbNameConnectionCreator that = (DbNameConnectionCreator) o;

        // Two creators for the same name are equal even if they hold different adapters or charset
        // names, and two null names are equal.
        return dbName != null ? dbName.equals(that.dbName) : that.dbName == null;

    }

    @Override
    public int hashCode() {
        return dbName != null ? dbName.hashCode() : 0;
    }

    @Override
    public String toString() {
        // For dbName sales this gives {"dbName":"sales"}; a null name prints as null inside the
        // quotes.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"dbName\":\"").append(dbName).append('\"');
        sb.append('}');
        return sb.toString();
    }
}
