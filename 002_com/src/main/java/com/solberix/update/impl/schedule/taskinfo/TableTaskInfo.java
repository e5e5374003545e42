/*
 * Executable task of type TABLE holding a table id, an update type number and a database name. The
 * factories fix the update type at 1 or 2, accept any given number, or also attach a TriggerInfo.
 * The public no-argument constructor and setters allow filling the fields one at a time. accept
 * sends the task to the TableTaskInfo overload of a TaskInfoVisitor.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.fr.stable.AssistUtils;

/**
 * 一个可执行的表任务。
 */
public class TableTaskInfo extends AbstractExecuteTaskInfo implements Cloneable {
    private static final long serialVersionUID = 1037325077568163879L;
    private String id;
    private int updateType;
    private String db;

    public TableTaskInfo() {

    }

    private TableTaskInfo(String id, int updateType, String db) {
        this.id = id;
        this.updateType = updateType;
        this.db = db;
    }

    /**
     * Fixes update type 1, while createIncreaseTaskInfo fixes 2. create(id, updateType, db) stores
     * any int unchecked, so create(id, 1, db) gives the same fields as createFullLoadTaskInfo(id,
     * db).
     */
    public static TableTaskInfo createFullLoadTaskInfo(String id, String db) {
        return new TableTaskInfo(id, 1, db);
    }

    public static TableTaskInfo createIncreaseTaskInfo(String id, String db) {
        return new TableTaskInfo(id, 2, db);
    }

    public static TableTaskInfo create(String id, int updateType, String db) {
        return new TableTaskInfo(id, updateType, db);
    }

    /**
     * Builds through the private constructor, then attaches the trigger via the inherited setter.
     */
    public static TableTaskInfo create(String id, int updateType, String db, TriggerInfo triggerInfo) {
        TableTaskInfo tableTaskInfo = new TableTaskInfo(id, updateType, db);
        tableTaskInfo.setTriggerInfo(triggerInfo);
        return tableTaskInfo;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getUpdateType() {
        return updateType;
    }

    @Override
    public String getDb() {
        return db;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setDb(String db) {
        this.db = db;
    }

    @Override
    public boolean equals(Object o) {
        // Compares parent equality, then update type, id and database. hashCode mixes in the same
        // values.
        return o instanceof TableTaskInfo && super.equals(o)
                && AssistUtils.equals(this.updateType, ((TableTaskInfo) o).updateType)
                && AssistUtils.equals(this.id, ((TableTaskInfo) o).id)
                && AssistUtils.equals(this.db, ((TableTaskInfo) o).db);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), this.id, this.updateType, this.db);
    }

    @Override
    public String toString() {
        return "TableTaskInfo{" +
                "id='" + id + '\'' +
                ", updateType=" + updateType +
                ", db='" + db + '\'' +
                '}';
    }

    @Override
    public <T> T accept(TaskInfoVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public TaskType type() {
        return TaskType.TABLE;
    }
}
