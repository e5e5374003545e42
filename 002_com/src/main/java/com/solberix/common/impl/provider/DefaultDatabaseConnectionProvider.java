/*
 * Bridges the platform's connection configuration, connection service and server dataset service
 * into the beans used by the common layer. Listing a user's connections and checking server
 * dataset privilege absorb failures: they log them and return an empty list or false. Listing
 * tables and listing server datasets turn failures into FineDatasourceConnectRejectException
 * instead. getConnectionTableProcedures merges the tables and views of one JDBC connection into
 * DataBaseConnectionTableBean entries, and server datasets map to the same bean with no schema.
 */
package com.solberix.common.impl.provider;

import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionPreviewBean;
import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionTableBean;
import com.solberix.common.api.provider.DatabaseConnectionProvider;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineDatasourceConnectRejectException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.core.db.TableProcedure;
import com.fr.data.impl.Connection;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType;
import com.fr.decision.webservice.bean.dataset.DataSetBean;
import com.fr.decision.webservice.bean.datasource.JDBCConnectionBean;
import com.fr.decision.webservice.utils.ControllerFactory;
import com.fr.decision.webservice.v10.datasource.connection.ConnectionService;
import com.fr.decision.webservice.v10.datasource.dataset.ServerDataSetService;
import com.fr.file.ConnectionConfig;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class DefaultDatabaseConnectionProvider implements DatabaseConnectionProvider {

    /**
     * 获取用户的所有数据库连接，获取失败时返回空列表
     *
     * @param userId 用户id
     * @return 数据库连接预览
     */
    @Override
    public List<DataBaseConnectionPreviewBean> getAllConnections(String userId) {
        // A failure inside the service also yields an empty list here, so an error looks the same
        // as a user with no connections.
        List<JDBCConnectionBean> beans = getJdbcConnectionBeans(userId);
        List<DataBaseConnectionPreviewBean> previewBeans = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(beans)) {
            for (JDBCConnectionBean bean : beans) {
                // One preview bean is produced per service bean, in the order the service returned
                // them.
                DataBaseConnectionPreviewBean connectionImp = createConnectionPreviewBean(bean);
                previewBeans.add(connectionImp);
            }
        }
        return previewBeans;
    }

    private List<JDBCConnectionBean> getJdbcConnectionBeans(String userId) {
        try {
            return ConnectionService.getInstance().getJDBCDatabaseConnections(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("platform get connection bean error: " + e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * connectionName为空的时候使用connectionId作为连接名
     */
    private DataBaseConnectionPreviewBean createConnectionPreviewBean(JDBCConnectionBean jdbcConnectionBean) {
        // For example, a bean with an empty connection name and id c1 is shown under the name c1.
        String connectionName = StringUtils.isEmpty(jdbcConnectionBean.getConnectionName())
                ? jdbcConnectionBean.getConnectionId() : jdbcConnectionBean.getConnectionName();
        return DataBaseConnectionPreviewBean.create(jdbcConnectionBean.getUrl(), jdbcConnectionBean.getUser()
                , jdbcConnectionBean.getDriver(), connectionName, jdbcConnectionBean.getConnectionId(), jdbcConnectionBean.getOriginalCharsetName()
                , jdbcConnectionBean.getNewCharsetName(), jdbcConnectionBean.getSchema());
    }


    /**
     * 判断用户有没有服务器数据集权限
     *
     * @param userId 用户id
     * @return 是否有权限，判断失败时返回false
     */
    @Override
    public boolean isServerDataSetAccessible(String userId) {
        try {
            // The check is made against view authority, and any exception turns the answer into
            // false after logging.
            return ControllerFactory.getInstance().getConnectionController(userId).doesServerDataSetHasPrivilegeDetail(userId, ViewAuthorityType.TYPE);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("platform get server dataSet has privilege error: " + e.getMessage(), e);
            return false;
        }
    }

    @Override
    public List<DataBaseConnectionTableBean> getConnectionTableProcedures(String connectionName, String schema) throws FineDatasourceConnectRejectException {
        // Only JDBC connections in the config are looked up; a name that matches none yields null,
        // which is passed on to getTables.
        JDBCDatabaseConnection connection = getJdbcDatabaseConnection(connectionName);
        List<TableProcedure> tableList;
        List<TableProcedure> viewList;
        try {
            tableList = CollectionUtils.list(DataCoreUtils.getTables(connection, "TABLE", schema, true));
            viewList = CollectionUtils.list(DataCoreUtils.getTables(connection, "VIEW", schema, true));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("connection " + connectionName + " get tables and views fail:" + e.getMessage(), e);
            // The original message is copied into the new exception's text, but the cause itself
            // is not attached.
            throw new FineDatasourceConnectRejectException("connection " + connectionName + " get tables and views fail:" + e.getMessage());
        }
        List<TableProcedure> allTableProcedures = new ArrayList<>();

        // Tables are added before views, so the result lists tables first, each group in the order
        // the database returned it.
        addNotDuplicatedTableProcedures(tableList, allTableProcedures);
        addNotDuplicatedTableProcedures(viewList, allTableProcedures);
        // Only the name and schema of each entry are kept in the output bean.
        return allTableProcedures.stream().map(i -> getDataBaseConnectionTableBean(i.getName(), i.getSchema())).collect(Collectors.toList());
    }

    private JDBCDatabaseConnection getJdbcDatabaseConnection(String connectionName) {
        Map<String, JDBCDatabaseConnection> jdbcConnectionMap = ConnectionConfig.getInstance().getDesignateConnections(JDBCDatabaseConnection.class);
        return jdbcConnectionMap.get(connectionName);
    }

    private void addNotDuplicatedTableProcedures(List<TableProcedure> listToAdd, List<TableProcedure> allList) {
        if (CollectionUtils.isNotEmpty(listToAdd)) {
            for (TableProcedure table : listToAdd) {
                if (null == table) {
                    continue;
                }
                // An entry counts as a duplicate only when both name and type match an entry
                // already kept. For example, two A entries of type TABLE collapse to one, while A
                // as TABLE and A as VIEW are both kept. Each entry scans the whole kept list.
                boolean isDuplicated = allList.stream().anyMatch(t -> CompareUtils.isEqual(t.getName(), table.getName()) && CompareUtils.isEqual(t.getType(), table.getType()));
                if (!isDuplicated) {
                    allList.add(table);
                }
            }
        }
    }

    /**
     * 获取服务器数据集
     *
     * @return connectionTableBeans
     */
    @Override
    public List<DataBaseConnectionTableBean> getServerDataSets() throws FineEngineException {
        List<DataSetBean> serverDataSetList = getDataSetBeans();

        // An empty dataset list from the service gives an immutable empty result.
        if (CollectionUtils.isEmpty(serverDataSetList)) {
            return Collections.emptyList();
        }
        // Null datasets are dropped, and the schema is null because server datasets carry none.
        return serverDataSetList.stream().filter(Objects::nonNull).map(i -> getDataBaseConnectionTableBean(i.getDataSetName(), null)).collect(Collectors.toList());
    }

    private List<DataSetBean> getDataSetBeans() throws FineDatasourceConnectRejectException {
        List<DataSetBean> serverDataSetList;
        try {
            serverDataSetList = ServerDataSetService.getInstance().getServerDataSetList();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("get server datasets fail:" + e.getMessage(), e);
            throw new FineDatasourceConnectRejectException("get server datasets fail:" + e.getMessage());
        }
        return serverDataSetList;
    }

    private DataBaseConnectionTableBean getDataBaseConnectionTableBean(String name, String schema) {
        // Every bean built here gets false as its second argument.
        return DataBaseConnectionTableBean.create(name, false, schema);
    }


    /**
     * 根据connectionName获取connection
     *
     * @param connectionName 连接名
     * @return connection
     */
    @Override
    public Connection getFRConnection(String connectionName) {
        // Unlike getConnectionTableProcedures, this returns a configured connection of any type
        // under the given name.
        return ConnectionConfig.getInstance().getConnection(connectionName);
    }
}
