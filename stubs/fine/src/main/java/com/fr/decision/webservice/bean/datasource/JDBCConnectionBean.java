// Stand-in for the decision platform's com.fr.decision.webservice.bean.datasource.JDBCConnectionBean:
// a JDBC connection of the server as the platform's web services hand it out.
package com.fr.decision.webservice.bean.datasource;

import java.io.Serializable;

public class JDBCConnectionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String connectionId;
    private String connectionName;
    private String driver;
    private String url;
    private String user;
    private String schema;
    private String originalCharsetName;
    private String newCharsetName;

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getOriginalCharsetName() {
        return originalCharsetName;
    }

    public void setOriginalCharsetName(String originalCharsetName) {
        this.originalCharsetName = originalCharsetName;
    }

    public String getNewCharsetName() {
        return newCharsetName;
    }

    public void setNewCharsetName(String newCharsetName) {
        this.newCharsetName = newCharsetName;
    }
}
