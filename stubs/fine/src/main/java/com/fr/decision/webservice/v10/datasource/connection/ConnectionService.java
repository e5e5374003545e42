// Stand-in for the decision platform's com.fr.decision.webservice.v10.datasource.connection.ConnectionService:
// the server's JDBC connections (ConnectionConfig) a user may use: those he holds the view
// authority on (the connection's name is the item), all of them for an administrator.
package com.fr.decision.webservice.v10.datasource.connection;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType;
import com.fr.decision.webservice.bean.datasource.JDBCConnectionBean;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.file.ConnectionConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectionService {

    private static final ConnectionService INSTANCE = new ConnectionService();

    private ConnectionService() {
    }

    public static ConnectionService getInstance() {
        return INSTANCE;
    }

    public List<JDBCConnectionBean> getJDBCDatabaseConnections(String userId) throws Exception {
        List<JDBCConnectionBean> beans = new ArrayList<JDBCConnectionBean>();
        Map<String, JDBCDatabaseConnection> connections = ConnectionConfig.getInstance().getDesignateConnections(JDBCDatabaseConnection.class);
        for (Map.Entry<String, JDBCDatabaseConnection> entry : connections.entrySet()) {
            if (!AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, entry.getKey(), ViewAuthorityType.TYPE)) {
                continue;
            }
            JDBCDatabaseConnection connection = entry.getValue();
            JDBCConnectionBean bean = new JDBCConnectionBean();
            bean.setConnectionId(entry.getKey());
            bean.setConnectionName(entry.getKey());
            bean.setDriver(connection.getDriver());
            bean.setUrl(connection.getURL());
            bean.setUser(connection.getUser());
            bean.setSchema(connection.getSchema());
            bean.setOriginalCharsetName(connection.getOriginalCharsetName());
            bean.setNewCharsetName(connection.getNewCharsetName());
            beans.add(bean);
        }
        return beans;
    }
}
