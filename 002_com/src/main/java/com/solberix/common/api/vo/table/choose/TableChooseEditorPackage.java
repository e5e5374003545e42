/*
 * Describes one package inside a TableChooseEditorGroup: an id, a name, a table count, a
 * timestamp, its TableChooseEditorTable entries and a flag. create builds one in a single step and
 * copies the table list, while the setters store values as given. equals and hashCode use all six
 * fields, so the table list and its entries take part in package equality.
 */
package com.solberix.common.api.vo.table.choose;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class TableChooseEditorPackage implements VO {
    private String id;
    private String name;
    /**
     * Set separately from tables, so nothing ties it to tables.size(). For example, create(..., 5,
     * ..., a two-element list, ...) keeps 5.
     */
    private int tableCount;
    private long timeStamp;
    /**
     * Unlike the group's lists, this field has no default, so a package made with new and never
     * given setTables returns null from getTables.
     */
    private List<TableChooseEditorTable> tables;

    private boolean myAnalysis;

    public static TableChooseEditorPackage create(String id, String name, int tableCount, long timeStamp, List<TableChooseEditorTable> tables, boolean myAnalysis) {
        TableChooseEditorPackage result = new TableChooseEditorPackage();
        result.setId(id);
        result.setName(name);
        result.setTableCount(tableCount);
        result.setTimeStamp(timeStamp);
        // The caller's list is copied, so the caller's later additions or removals do not reach
        // this package. The elements are shared, and a null list stays null.
        result.setTables(null == tables ? null : new ArrayList<TableChooseEditorTable>(tables));
        result.setMyAnalysis(myAnalysis);
        return result;
    }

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

    public List<TableChooseEditorTable> getTables() {
        return tables;
    }

    public void setTables(List<TableChooseEditorTable> tables) {
        this.tables = tables;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    @Override
    public boolean equals(Object obj) {
        // tableCount and timeStamp are compared as well, so two packages with identical tables but
        // different counts or timestamps are not equal.
        return obj instanceof TableChooseEditorPackage
                && AssistUtils.equals(id, ((TableChooseEditorPackage) obj).id)
                && AssistUtils.equals(name, ((TableChooseEditorPackage) obj).name)
                && AssistUtils.equals(tableCount, ((TableChooseEditorPackage) obj).tableCount)
                && AssistUtils.equals(timeStamp, ((TableChooseEditorPackage) obj).timeStamp)
                && AssistUtils.equals(tables, ((TableChooseEditorPackage) obj).tables)
                && AssistUtils.equals(myAnalysis, ((TableChooseEditorPackage) obj).myAnalysis);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, name, tableCount, timeStamp, tables, myAnalysis);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
