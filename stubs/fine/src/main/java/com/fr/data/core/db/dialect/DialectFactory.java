// Stand-in for the report platform's com.fr.data.core.db.dialect.DialectFactory: picks the dialect of a database.
package com.fr.data.core.db.dialect;

import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DialectFactory {

    private static final Dialect DEFAULT = new DefaultDialect();
    private static final Map<Class<?>, Dialect> INSTANCES = new ConcurrentHashMap<>();

    private DialectFactory() {
    }

    public static Dialect getDefaultDialect() {
        return DEFAULT;
    }

    /** One shared instance of the class; the default dialect when it cannot be created. */
    public static Dialect getDialectByClass(Class<? extends Dialect> type) {
        if (type == null) {
            return DEFAULT;
        }
        return INSTANCES.computeIfAbsent(type, c -> {
            try {
                return (Dialect) c.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("cannot create dialect " + c.getName(), e);
                return DEFAULT;
            }
        });
    }

    /** The dialect told by the database product name of the connection, else by the driver name. */
    public static Dialect generateDialect(Connection connection, String driverName) {
        String product = "";
        try {
            product = connection == null ? "" : connection.getMetaData().getDatabaseProductName();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
        String text = ((product == null ? "" : product) + " " + (driverName == null ? "" : driverName)).toLowerCase();
        Class<? extends Dialect> type = DefaultDialect.class;
        if (text.contains("h2")) {
            type = H2Dialect.class;
        } else if (text.contains("hsql")) {
            type = HSQLDialect.class;
        } else if (text.contains("mariadb")) {
            type = MariaDialect.class;
        } else if (text.contains("mysql")) {
            type = MySQLDialect.class;
        } else if (text.contains("postgres")) {
            type = PostgreSQLDialect.class;
        } else if (text.contains("sqlite")) {
            type = SQLiteDialect.class;
        } else if (text.contains("oracle")) {
            type = OracleDialect.class;
        } else if (text.contains("sql server") || text.contains("sqlserver")) {
            type = MSSQLDialect.class;
        } else if (text.contains("derby")) {
            type = DerbyDialect.class;
        } else if (text.contains("db2")) {
            type = DB2Dialect.class;
        }
        return getDialectByClass(type);
    }
}
