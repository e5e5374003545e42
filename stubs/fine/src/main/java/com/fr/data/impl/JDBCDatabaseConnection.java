// Stand-in for the report platform's com.fr.data.impl.JDBCDatabaseConnection: opens java.sql connections from a
// driver class, URL, user and password.
package com.fr.data.impl;

import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;

import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;

public class JDBCDatabaseConnection implements Connection, java.io.Serializable {

    private String driver;
    private String url;
    private String user;
    private String password;
    private String schema;
    private String originalCharsetName;
    private String newCharsetName;

    public JDBCDatabaseConnection() {
    }

    public JDBCDatabaseConnection(String driver, String url, String user, String password) {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    @Override
    public java.sql.Connection createConnection() throws Exception {
        Properties info = new Properties();
        if (user != null) {
            info.setProperty("user", user);
        }
        if (password != null) {
            info.setProperty("password", password);
        }
        if (StringUtils.isNotEmpty(driver)) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> type = Class.forName(driver, true, loader != null ? loader : getClass().getClassLoader());
            Driver d = (Driver) type.getDeclaredConstructor().newInstance();
            if (d.acceptsURL(url)) {
                java.sql.Connection connection = d.connect(url, info);
                if (connection != null) {
                    return connection;
                }
            }
        }
        return DriverManager.getConnection(url, info);
    }

    @Override
    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public boolean hasSchema() {
        return StringUtils.isNotEmpty(schema);
    }

    @Override
    public String getOriginalCharsetName() {
        return originalCharsetName;
    }

    public void setOriginalCharsetName(String originalCharsetName) {
        this.originalCharsetName = originalCharsetName;
    }

    @Override
    public String getNewCharsetName() {
        return newCharsetName;
    }

    public void setNewCharsetName(String newCharsetName) {
        this.newCharsetName = newCharsetName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JDBCDatabaseConnection)) {
            return false;
        }
        JDBCDatabaseConnection c = (JDBCDatabaseConnection) o;
        return AssistUtils.equals(driver, c.driver) && AssistUtils.equals(url, c.url) && AssistUtils.equals(user, c.user)
                && AssistUtils.equals(password, c.password) && AssistUtils.equals(schema, c.schema)
                && AssistUtils.equals(originalCharsetName, c.originalCharsetName)
                && AssistUtils.equals(newCharsetName, c.newCharsetName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(driver, url, user, schema);
    }

    @Override
    public String toString() {
        return "JDBC " + url + (user == null ? "" : " as " + user);
    }
}
