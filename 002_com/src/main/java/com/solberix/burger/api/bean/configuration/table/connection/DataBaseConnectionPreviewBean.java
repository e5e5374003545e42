/*
 * Collects the display values of one database connection: URL, user, driver, connection name and
 * id, two charset names and a schema. It can be filled all at once through the static create
 * factory or field by field through setters. Equality and hashing cover all eight strings.
 */
package com.solberix.burger.api.bean.configuration.table.connection;

import java.io.Serializable;
import java.util.Objects;

/**
 * A database connection as listed for the user.
 */
public class DataBaseConnectionPreviewBean implements Serializable {

    private String url;
    private String user;
    private String driver;
    private String connectionName;
    private String connectionId;
    /**
     * originalCharsetName and newCharsetName are plain strings, with no check that either names a
     * known charset.
     */
    private String originalCharsetName;
    private String newCharsetName;
    private String schema;

    /**
     * All eight parameters are strings, so a call that swaps two of them, say user and driver,
     * compiles and yields a wrong bean without any error. Match the order url, user, driver,
     * connectionName, connectionId, originalCharsetName, newCharsetName, schema. No value is
     * checked, and null is stored as is.
     */
    public static DataBaseConnectionPreviewBean create(String url, String user, String driver, String connectionName, String connectionId,
                                                       String originalCharsetName, String newCharsetName, String schema) {
        DataBaseConnectionPreviewBean bean = new DataBaseConnectionPreviewBean();
        bean.url = url;
        bean.user = user;
        bean.driver = driver;
        bean.connectionName = connectionName;
        bean.connectionId = connectionId;
        bean.originalCharsetName = originalCharsetName;
        bean.newCharsetName = newCharsetName;
        bean.schema = schema;
        return bean;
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

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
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

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses the exact runtime class, so subclasses never compare equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DataBaseConnectionPreviewBean that = (DataBaseConnectionPreviewBean) o;
        // Every field takes part, so two entries with the same connection id still differ if, for
        // example, only the schema differs.
        return Objects.equals(url, that.url)
                && Objects.equals(user, that.user)
                && Objects.equals(driver, that.driver)
                && Objects.equals(connectionName, that.connectionName)
                && Objects.equals(connectionId, that.connectionId)
                && Objects.equals(originalCharsetName, that.originalCharsetName)
                && Objects.equals(newCharsetName, that.newCharsetName)
                && Objects.equals(schema, that.schema);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, so equal beans always get equal hash codes.
        return Objects.hash(url, user, driver, connectionName, connectionId, originalCharsetName, newCharsetName, schema);
    }
}
