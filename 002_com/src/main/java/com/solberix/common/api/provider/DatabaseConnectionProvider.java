/*
 * Lists database connections filtered by a text argument, checks server dataset access by id,
 * lists tables and procedures for a named connection, lists server datasets, and returns a
 * connection object by name.
 */
package com.solberix.common.api.provider;

import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionPreviewBean;
import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionTableBean;
import com.solberix.common.exception.FineEngineException;
import com.fr.data.impl.Connection;

import java.util.List;

/**
 * 用于取得FR的数据连接和服务器数据集
 *
 */
public interface DatabaseConnectionProvider {

    public List<DataBaseConnectionPreviewBean> getAllConnections(String txt);

    public boolean isServerDataSetAccessible(String id);

    /**
     * Both listing methods declare FineEngineException, so callers must handle a failed lookup.
     */
    public List<DataBaseConnectionTableBean> getConnectionTableProcedures(String connectionName, String connectionVersion) throws FineEngineException;

    public List<DataBaseConnectionTableBean> getServerDataSets() throws FineEngineException;

    Connection getFRConnection(String name);
}
