/*
 * Wraps calls on a Dialect: exact class comparison, dialect-specific field aliases, limit and
 * grouping settings fetched through dialect.execute with fixed keys, limit SQL that falls back to
 * the unchanged query, and a short lowercase dialect name taken from the class name. The methods
 * keep no state. getLimitSqlWhenQueryFields feeds getLimitWhenQueryFields into
 * getLimitSqlWithDialect, and the three getDialectName overloads narrow from object to class to
 * class-name string.
 */
package com.solberix.utils;

import com.solberix.base.dialect.DialectClass;
import com.solberix.exception.EngineException;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.column.aliastosql.DialectFieldAlias2SQLParameter;
import com.fr.log.FineLoggerFactory;

public class DirectDialectUtils {

    /**
     * 判断方言对象的类型是否与给定类型相同
     *
     * @param dialect
     * @param clazz
     * @return
     */
    public static boolean equalsClass(Dialect dialect, Class<? extends Dialect> clazz) {
        if (dialect == null || clazz == null) {
            return false;
        }
        // Exact class equality, so a subclass of clazz does not match.
        return dialect.getClass().equals(clazz);
    }

    public static boolean equalsClass(Dialect dialect, DialectClass type) {
        if (type == null) {
            return false;
        }
        // An EngineException from resolving the dialect class is swallowed, and the method reports
        // false.
        try {
            return equalsClass(dialect, type.getDialectClass());
        } catch (EngineException ignore) {

        }
        return false;
    }

    /**
     * 得到指定方言的指定字段的正确的名称
     *
     * @param dialect
     * @param fieldName
     * @return
     */
    public static String getFieldAlias(Dialect dialect, String fieldName, String tableAlias) {
        // The dialect answers the DIRECT_FIELD_ALIAS_KEY request, and the result is cast to
        // String, so the dialect must return a String or the cast fails.
        return (String) dialect.execute(DialectKeyConstants.DIRECT_FIELD_ALIAS_KEY, new DialectFieldAlias2SQLParameter(fieldName, tableAlias));
    }

    public static Integer getLimitWhenQueryFields(Dialect dialect) {
        return (Integer) dialect.execute(DialectKeyConstants.DIRECT_LIMIT_WHEN_QUERY_FIELDS);
    }

    /**
     * 分组时是否使用简化版
     */
    public static boolean useIndexWhenGroup(Dialect dialect) {
        return (boolean) dialect.execute(DialectKeyConstants.DIRECT_USE_INDEX_WHEN_GROUP);
    }

    /**
     * 获取limit手写sql
     *
     * @param dialect
     * @param query
     * @return
     */
    public static String getLimitSqlWhenQueryFields(Dialect dialect, String query) {
        // The default of -1 means no limit. It stays -1 when the dialect throws
        // UnsupportedOperationException, and getLimitSqlWithDialect then returns the query
        // untouched.
        int limit = -1;
        try {
            limit = getLimitWhenQueryFields(dialect);
        } catch (UnsupportedOperationException ignore) {
        }
        return getLimitSqlWithDialect(dialect, query, limit);
    }


    public static String getLimitSqlWithDialect(Dialect dialect, String query, int limit) {
        // A negative limit, or a dialect that refuses limit/offset for this query, leaves the
        // query as it is.
        if (limit < 0 || !dialect.supportsLimitOffset(query)) {
            return query;
        }
        try {
            // The offset is always 0, so a limit of 100 asks for the first 100 rows.
            return dialect.getLimitString(query, 0, limit);
        } catch (UnsupportedOperationException e) {
            return query;
        }
    }

    /**
     * 获取方言名称
     */
    public static String getDialectName(Dialect dialect) {
        if (dialect != null) {
            return getDialectName(dialect.getClass());
        }
        // A null dialect yields the empty string rather than an exception.
        return "";
    }

    /**
     * 获取方言名称
     */
    public static String getDialectName(Class<? extends Dialect> clazz) {
        String name = "";
        try {
            String clazzname = clazz.getName();
            name = getDialectName(clazzname);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        return name;
    }

    /**
     * 获取方言名称
     */
    public static String getDialectName(String clazzname) {
        String name = "";
        try {
            String[] dialectClasspaths = clazzname.split("\\.");
            // Keeps the last dot-separated segment, removes every "Dialect" in it and lowercases
            // the rest, so "a.b.FooDialect" gives "foo".
            name = dialectClasspaths[dialectClasspaths.length - 1].replace("Dialect", "").toLowerCase();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        return name;
    }
}
