/*
 * Default adapter that looks each name up in the ConnectionConfig singleton on every call and
 * keeps no state. The connection and schema lookups throw EngineException for an unknown name,
 * while getSchemaForHuaWeiHive returns an empty string instead.
 */
package com.solberix.connection;

import com.solberix.exception.EngineException;
import com.solberix.utils.data.NullUtils;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.file.ConnectionConfig;

import java.sql.Connection;

public class FineConnectionAdapter implements ConnectionAdapter {


    @Override
    public Connection getConnection(String dbName) throws Exception {
        com.fr.data.impl.Connection fineConnection = this.getFRConnection(dbName);
        if (NullUtils.isNull(fineConnection)) {
            throw new EngineException("get connection failed : "+dbName);
        }
        return fineConnection.createConnection();
    }

    @Override
    public String getSchema(String dbName) throws Exception {
        com.fr.data.impl.Connection fineConnection = this.getFRConnection(dbName);
        // 判断fineConnection对象是否为null
        if (NullUtils.isNull(fineConnection)) {
            throw new EngineException("get connection failed : "+dbName);
        }
        String schema = "";
        // An empty string, not null, comes back when the connection reports no schema or is not a
        // JDBCDatabaseConnection.
        if (fineConnection.hasSchema()) {
            if (fineConnection instanceof JDBCDatabaseConnection) {
                schema = ((JDBCDatabaseConnection) fineConnection).getSchema();
            }
        }
        return schema;
    }

    @Override
    public String getSchemaForHuaWeiHive(String dbName) {
        com.fr.data.impl.Connection fineConnection = this.getFRConnection(dbName);
        // A null lookup fails this instanceof test and falls through to the empty string below.
        if (fineConnection instanceof JDBCDatabaseConnection) {
            String URL = ((JDBCDatabaseConnection) fineConnection).getURL();
            // 去掉url中的参数部分，取最后一段路径作为schema
            String paraSplit = ";";
            String urlWithoutParam;
            if(URL.contains(paraSplit)){
                urlWithoutParam = URL.substring(0,URL.indexOf(paraSplit));
            }else {
                urlWithoutParam = URL;
            }
            // For a/b/sales;x=1 the cut at the first semicolon leaves a/b/sales and the last
            // segment is sales; String.split drops trailing empty strings, so a trailing slash
            // still yields sales.
            String[] split = urlWithoutParam.split("/");
            return split[split.length-1];
        }
        return "";
    }

    @Override
    public com.fr.data.impl.Connection getFRConnection(String dbName) {
        return ConnectionConfig.getInstance().getConnection(dbName);
    }

}
