/*
 * Holds one package's listing data: id, name, table count, timestamp, creator and three flags,
 * filled through setters after the default constructor. Equality and hash cover all eight fields,
 * so two copies that differ only in a flag count as distinct in sets and maps.
 */
package com.solberix.burger.api.bean.configuration.pack;

import java.io.Serializable;
import java.util.Objects;

/**
 * A package as listed in the package tree; timeStamp is its creation time.
 */
public class SimplePackageBean implements Serializable {

    private String id;
    private String name;
    /**
     * Defaults to 0 until set; nothing here ties it to an actual list of tables, so it holds
     * whatever the caller last stored.
     */
    private int tableCount;
    private long timeStamp;
    /**
     * myAnalysis and shareAnalysis are separate flags; no code here stops both from being true at
     * once.
     */
    private boolean myAnalysis;
    private boolean shareAnalysis;
    /**
     * Compared with Objects.equals, so a null creator matches only another null creator.
     */
    private String createBy;
    private boolean editable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTableCount() {
        return tableCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    public boolean isShareAnalysis() {
        return shareAnalysis;
    }

    public void setShareAnalysis(boolean shareAnalysis) {
        this.shareAnalysis = shareAnalysis;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimplePackageBean that = (SimplePackageBean) o;
        // Fields are compared one by one after the identity and type checks above; because those
        // checks use getClass rather than instanceof, a subclass instance never equals an instance
        // of this class.
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && tableCount == that.tableCount
                && timeStamp == that.timeStamp
                && myAnalysis == that.myAnalysis
                && shareAnalysis == that.shareAnalysis
                && Objects.equals(createBy, that.createBy)
                && editable == that.editable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, tableCount, timeStamp, myAnalysis, shareAnalysis, createBy, editable);
    }
}
