/*
 * Resolves a dialect for a connection, a connection creator or a driver name. For a connection the
 * order is: an explicit solbeRixDialect URL parameter, then a DialectClass matched from driver
 * name, product version and product name, then DialectFactory.generateDialect. A null connection
 * gets the default dialect. Driver matching is a chain of substring tests whose order decides
 * overlaps.
 */
package com.solberix.base.dialect;

import com.solberix.base.datasource.ConnectionCreator;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DirectDialectFactory {

    public DirectDialectFactory() {
    }

    public static Dialect getDefaultDialect() {
        return DialectFactory.getDefaultDialect();
    }


    /**
     * 根据给的conn获得dialect
     * 先看jdbc url中是否指定了fineBIDialect,再根据驱动名判断,
     * 都不匹配时交给DialectFactory生成
     */
    public static Dialect getDialectFromConnection(Connection conn) {
        if (conn == null) {
            return getDefaultDialect();
        }

        // The driver name is used only for the final DialectFactory fallback. If reading metadata
        // fails it stays empty and the error is logged.
        String driverName = "";
        try {
            driverName = conn.getMetaData().getDriverName();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        //1. solbeRixDialect
        Dialect dialect = DialectAssign.handleAssign(conn);
        if (dialect != null) {
            return dialect;
        }

        //2. 根据驱动判断dialect
        DialectClass dialectClass = getDialectClassFromConnection(conn);
        // A null DialectClass yields null here, which triggers the fallback. A constant whose
        // class failed to load throws EngineException instead.
        dialect = getDialectFromDialectClass(dialectClass);
        if (dialect == null) {
            FineLoggerFactory.getLogger().debug("This database is not in FineDirect's current supporting list. Looking up in SolbeRix's dialect list.");
            dialect = DialectFactory.generateDialect(conn, driverName);
        }

        FineLoggerFactory.getLogger().debug("The dialect class is :" + dialect.getClass().getName());

        return dialect;
    }

    public static DialectClass getDialectClassFromConnection(Connection conn) {
        // The two try blocks are separate, so a failure reading the driver name or version does
        // not prevent reading the product name and versions, and the reverse also holds.
        String productName = "";
        int majorVersion = -1;
        int minorVersion = -1;
        String driverName = "";
        String productVersion = "";
        try {
            driverName = conn.getMetaData().getDriverName();
            productVersion = conn.getMetaData().getDatabaseProductVersion();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        try {
            productName = conn.getMetaData().getDatabaseProductName();
            majorVersion = conn.getMetaData().getDatabaseMajorVersion();
            minorVersion = conn.getMetaData().getDatabaseMinorVersion();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        FineLoggerFactory.getLogger().debug("The productName is :" + productName
                + ", productVersion version is :" + productVersion
                + "\nthe database majorversion is :" + majorVersion
                + "\nthe database minerversion is :" + minorVersion
                + "\nthe driverName is :" + driverName);

        // Without a driver name or a product version no DialectClass is chosen. The major and
        // minor versions are only logged, never used for matching.
        if (StringUtils.isEmpty(driverName) || StringUtils.isEmpty(productVersion)) {
            return null;
        }
        return getDialectClassFromDriver(driverName, productVersion, productName);
    }

    public static Dialect getDialectFromDriver(String driverClass) {
        // A null product version turns off every version-based choice. Sybase then gives SYBASE,
        // the IBM driver gives plain DB2, and SQL Server gives SQLSERVER unless the driver name
        // contains 2005.
        return getDialectFromDriver(driverClass, null);
    }

    public static Dialect getDialectFromDriver(String driverClass, String productVersion) {
        DialectClass dialectClass = getDialectClassFromDriver(driverClass, productVersion);
        return getDialectFromDialectClass(dialectClass);
    }

    public static Dialect getDialectFromDialectClass(DialectClass dialectClass) {
        if (dialectClass != null) {
            Class<? extends Dialect> dialectClazz = dialectClass.getDialectClass();
            return DialectFactory.getDialectByClass(dialectClazz);
        }
        return null;
    }


    public static Dialect getDialectFromConnectionCreator(ConnectionCreator connectionCreator) {
        Connection conn = null;
        try {
            // The connection obtained here is passed to DBUtils.close in finally, even when
            // detection throws. With SimpleConnectionCreator that is its shared wrapped
            // connection.
            conn = connectionCreator.create();
            return getDialectFromConnection(conn);
        } finally {
            DBUtils.close(conn);
        }
    }


    public static DialectClass getDialectClassFromDriver(String driverClass) {
        return getDialectClassFromDriver(driverClass, null);
    }

    public static DialectClass getDialectClassFromDriver(String driverClass, String productVersion) {
        return getDialectClassFromDriver(driverClass, productVersion, "");
    }

    public static DialectClass getDialectClassFromDriver(String driverClass, String productVersion, String productName) {
        // driverClass must not be null. Only driverClass and productName are lowercased, and
        // productVersion is matched as given. So the SQL10/SQL09/SQL08 tests are case-sensitive,
        // and "transwarp" and "analyticdb" must appear in lowercase.
        driverClass = driverClass.toLowerCase();
        productName = NullUtils.isNull(productName) ? "" : productName.toLowerCase();
        DialectClass dialectClass = null;
        // Tests run top-down and the first match wins, so a driver name containing both "hive" and
        // "mysql" gives HIVE.
        if (driverClass.contains("redshift")) {
            dialectClass = DialectClass.REDSHIFT;
        } else if (driverClass.contains("kingbase")) {
            dialectClass = DialectClass.KINGBASE;
        } else if (driverClass.contains("teradata")) {
            dialectClass = DialectClass.TERADATA;
        } else if (driverClass.contains("hsql")) {
            dialectClass = DialectClass.HSQL;
        } else if (driverClass.contains("jconnect") || driverClass.contains("sybase")) {
            // A product version such as "12.5.4" gives SYBASE125, while "15.7" or null gives
            // SYBASE.
            dialectClass = productVersion != null && productVersion.contains("12.5") ? DialectClass.SYBASE125 : DialectClass.SYBASE;
        } else if (driverClass.contains("oracle")) {
            dialectClass = DialectClass.ORACLE;
        } else if (driverClass.contains("ibm data server driver for jdbc and sqlj")) {
            // A product version containing "SQL10" gives DB2V10, and one with no marker gives
            // plain DB2.
            if (productVersion != null && productVersion.contains("SQL10")) {
                dialectClass = DialectClass.DB2V10;
            } else if (productVersion != null && productVersion.contains("SQL09")) {
                dialectClass = DialectClass.DB2V9;
            } else if (productVersion != null && productVersion.contains("SQL08")) {
                dialectClass = DialectClass.DB2V8;
            } else {
                dialectClass = DialectClass.DB2;
            }
        } else if (!driverClass.contains("db2") && !productName.contains("db2")) {
            if (!driverClass.contains("sqlserver") && !driverClass.contains("sql server")) {
                if (driverClass.contains("hive")) {
                    if (productVersion != null && productVersion.contains("transwarp")) {
                        dialectClass = DialectClass.TRANSWARP;
                    } else if (productVersion != null && productVersion.contains("1.3.0")) {
                        dialectClass = DialectClass.HUAWEI_HIVE;
                    } else {
                        dialectClass = DialectClass.HIVE;
                    }
                } else if (driverClass.contains("impala")) {
                    dialectClass = DialectClass.IMPALA;
                } else if (driverClass.contains("mysql")) {
                    if (productVersion != null && productVersion.contains("analyticdb")) {
                        dialectClass = DialectClass.ADS;
                    } else {
                        dialectClass = DialectClass.MYSQL;
                    }
                } else if (driverClass.contains("swift")) {
                    dialectClass = DialectClass.SWIFT;
                } else if (driverClass.contains("derby")) {
                    dialectClass = DialectClass.DERBY;
                } else if (driverClass.contains("greenplum")) {
                    dialectClass = DialectClass.GREENPLUM;
                } else if (driverClass.contains("postgresql") || driverClass.contains("postgre")) {
                    dialectClass = DialectClass.POSTGRESQL;
                } else if (driverClass.contains("sqlite")) {
                    dialectClass = DialectClass.SQLITE;
                } else if (driverClass.contains("hdb")) {
                    dialectClass = DialectClass.HANA;
                } else if (driverClass.contains("h2")) {
                    dialectClass = DialectClass.H2;
                } else if (driverClass.contains("vertica")) {
                    dialectClass = DialectClass.VERTICA;
                } else if (driverClass.contains("kylin")) {
                    dialectClass = DialectClass.KYLIN;
                } else if (driverClass.contains("informix")) {
                    dialectClass = DialectClass.INFORMIX;
                } else if (driverClass.contains("phoenix")) {
                    dialectClass = DialectClass.PHOENIX;
                } else if (driverClass.contains("gbase")) {
                    dialectClass = driverClass.contains("server") ? DialectClass.GBASE8S : DialectClass.GBASE8A;
                } else if (driverClass.contains("clickhouse")) {
                    dialectClass = DialectClass.CLICKHOUSE;
                }
            } else {
                // A driver name containing "2005" gives SQLSERVER2000. Otherwise a product version
                // starting with "10" or "9" gives SQLSERVER2008, so "10.50" gives SQLSERVER2008,
                // while "13.0" or null gives SQLSERVER.
                dialectClass = driverClass.contains("2005") ? DialectClass.SQLSERVER2000 : (productVersion != null && (productVersion.startsWith("10") || productVersion.startsWith("9")) ? DialectClass.SQLSERVER2008 : DialectClass.SQLSERVER);
            }
        } else {
            dialectClass = DialectClass.DB2;
        }

        // Null when no test matched. getDialectFromDialectClass then returns null, and
        // getDialectFromConnection falls back to DialectFactory.
        return dialectClass;
    }

    public static ResultSet getResultSet(Connection conn, Statement stmt, String sql) throws SQLException {
        // Each call resolves the dialect again from the connection metadata before running the
        // query through it.
        Dialect dialect = DirectDialectFactory.getDialectFromConnection(conn);
        return dialect.executeQuery(stmt, sql, conn);
    }

}
