/*
 * Enumerates dialect implementations by class name, each paired with a dialect name. Each constant
 * loads its class by reflection when the enum initializes. A class that is not found is logged and
 * left null, and getDialectClass then throws EngineException instead of returning null. Names come
 * from DirectDialectUtils unless given explicitly, as the Sybase 12.5, DB2 version and SQL Server
 * entries do to share one family name.
 */
package com.solberix.base.dialect;

import com.solberix.exception.EngineException;
import com.solberix.utils.DirectDialectUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.log.FineLoggerFactory;

public enum DialectClass {

    DEFAULT("com.fr.data.core.db.dialect.DefaultDialect"),

    KINGBASE("com.fr.data.core.db.dialect.KingbaseDialect"),

    TERADATA("com.fr.data.core.db.dialect.TeradataDialect"),

    HSQL("com.fr.data.core.db.dialect.HSQLDialect"),

    SYBASE("com.fr.data.core.db.dialect.SybaseDialect"),

    SYBASE125("com.fr.data.core.db.dialect.Sybase12Dot5Dialect", "sybase"),

    SYBASE_IQ("com.fr.data.core.db.dialect.SybaseIQDialect"),

    ORACLE("com.fr.data.core.db.dialect.OracleDialect"),

    ORACLE10g("com.fr.data.core.db.dialect.Oracle10gDialect"),

    DB2("com.fr.data.core.db.dialect.DB2Dialect"),

    /**
     * The three DB2 version entries share the name "DB2", and getDialectClassFromDriver chooses
     * among them by the SQLxx marker in the product version.
     */
    DB2V8("com.fr.data.core.db.dialect.DB2V8Dialect", "DB2"),

    DB2V9("com.fr.data.core.db.dialect.DB2V9Dialect", "DB2"),

    DB2V10("com.fr.data.core.db.dialect.DB2V10Dialect", "DB2"),

    /**
     * The four SQL Server entries share the name "sqlserver". The driver check chooses between
     * them by driver name and product version.
     */
    SQLSERVER2000("com.fr.data.core.db.dialect.MSSQL2000Dialect", "sqlserver"),

    SQLSERVER2005("com.fr.data.core.db.dialect.MSSQL2005Dialect", "sqlserver"),

    SQLSERVER2008("com.fr.data.core.db.dialect.MSSQL2008Dialect", "sqlserver"),

    SQLSERVER("com.fr.data.core.db.dialect.MSSQL2012Dialect", "sqlserver"),

    HIVE("com.fr.data.core.db.dialect.HiveDialect"),

    HUAWEI_HIVE("com.fr.data.core.db.dialect.HuaWeiHiveDialect"),

    MYSQL("com.fr.data.core.db.dialect.MySQLDialect"),

    MYSQL5("com.fr.data.core.db.dialect.MySQL5Dialect"),

    ADS("com.fr.data.core.db.dialect.ADSDialect"),

    DERBY("com.fr.data.core.db.dialect.DerbyDialect"),

    PRESTO("com.fr.data.core.db.dialect.PrestoDialect"),

    POSTGRESQL("com.fr.data.core.db.dialect.PostgreSQLDialect"),

    SQLITE("com.fr.data.core.db.dialect.SQLiteDialect"),

    HANA("com.fr.data.core.db.dialect.HanaDialect"),

    H2("com.fr.data.core.db.dialect.H2Dialect"),

    VERTICA("com.fr.data.core.db.dialect.VerticaDialect"),

    KYLIN("com.fr.data.core.db.dialect.KylinDialect"),

    INFORMIX("com.fr.data.core.db.dialect.InformixDialect"),

    PHOENIX("com.fr.data.core.db.dialect.PhoenixDialect"),

    CUBRID("com.fr.data.core.db.dialect.CubridDialect"),

    FIREBIRD("com.fr.data.core.db.dialect.FireBirdDialect"),

    MARIA("com.fr.data.core.db.dialect.MariaDialect"),

    ACCESS("com.fr.data.core.db.dialect.AccessDialect"),

    ASE("com.fr.data.core.db.dialect.ASEDialect"),

    INGRES("com.fr.data.core.db.dialect.IngresDialect"),

    REDSHIFT("com.fr.data.core.db.dialect.RedShiftDialect"),

    GBASE8A("com.fr.data.core.db.dialect.GBase8aDialect"),
    GBASE8S("com.fr.data.core.db.dialect.GBase8sDialect"),

    IMPALA("com.fr.data.core.db.dialect.ImpalaDialect"),

    TRANSWARP("com.fr.data.core.db.dialect.TranswarpDialect"),

    SWIFT("com.fr.data.core.db.dialect.SwiftDialect"),

    CLICKHOUSE("com.fr.data.core.db.dialect.ClickHouseDialect"),

    GREENPLUM("com.fr.data.core.db.dialect.GreenplumDialect"),

    GAUSSDB("com.fr.data.core.db.dialect.GaussDBDialect"),

    GAUSSDB200("com.fr.data.core.db.dialect.GaussDB200Dialect"),

    ODPS("com.fr.data.core.db.dialect.OdpsDialect");

    private Class<? extends Dialect> dialectClazz;
    private String dialectName;

    DialectClass(String clazzname) {
        this.dialectClazz = getClassByGivenName(clazzname);
        // The name is derived from the class name string rather than the loaded class, so it is
        // computed whether or not loading succeeded.
        this.dialectName = DirectDialectUtils.getDialectName(clazzname);
    }

    DialectClass(String clazzname, String dialectName) {
        this.dialectName = dialectName;
        this.dialectClazz = getClassByGivenName(clazzname);
    }

    /**
     * Only ClassNotFoundException is caught: it is logged and null is returned, which
     * getDialectClass later turns into an EngineException. Errors such as NoClassDefFoundError are
     * not caught here and would fail initialization of the whole enum.
     */
    private Class<? extends Dialect> getClassByGivenName(String clazzname) {
        Class<? extends Dialect> clazz = null;
        try {
            clazz = (Class<? extends Dialect>) Class.forName(clazzname);
        } catch (ClassNotFoundException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return clazz;
    }

    /**
     * Takes an already loaded class, and the name comes from the class itself.
     */
    DialectClass(Class<? extends Dialect> clazz) {
        this.dialectName = DirectDialectUtils.getDialectName(clazz);
        this.dialectClazz = clazz;
    }

    DialectClass(Class<? extends Dialect> clazz, String dialectName) {
        this.dialectName = dialectName;
        this.dialectClazz = clazz;
    }

    /**
     * DirectDialectFactory reaches this through getDialectFromDialectClass, so a class that failed
     * to load surfaces there as an EngineException rather than a null dialect.
     */
    public Class<? extends Dialect> getDialectClass() {
        if (dialectClazz != null) {
            return dialectClazz;
        }
        throw new EngineException("dialect class not available, please check if your current database is supported");
    }

    public String getDialectName() {
        return dialectName;
    }
}
