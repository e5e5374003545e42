/*
 * Task of type PACKAGE holding a package id, an update type and a database name, plus the task id
 * kept by the parent class. The constructor is private, so instances come only from create. It has
 * no accept, so TaskInfoVisitor does not handle it.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.fr.stable.AssistUtils;

public class PackageTaskInfo extends AbstractTaskInfo implements Cloneable {
    private static final long serialVersionUID = 1086208448950980198L;
    private String id;
    private int updateType;
    private String db;

    /**
     * Sets the inherited taskId field directly; create passes its packageId through as id.
     */
    private PackageTaskInfo(String taskId, String id, int updateType, String db) {
        this.taskId = taskId;
        this.id = id;
        this.updateType = updateType;
        this.db = db;
    }

    public static PackageTaskInfo create(String taskId, String packageId, int updateType, String db) {
        return new PackageTaskInfo(taskId, packageId, updateType, db);
    }

    @Override
    public TaskType type() {
        return TaskType.PACKAGE;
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
        // Combines the parent's equality with update type, id and database. hashCode mixes in the
        // same values, so equal instances hash alike.
        return o instanceof PackageTaskInfo && super.equals(o)
                && AssistUtils.equals(this.updateType, ((PackageTaskInfo) o).updateType)
                && AssistUtils.equals(this.id, ((PackageTaskInfo) o).id)
                && AssistUtils.equals(this.db, ((PackageTaskInfo) o).db);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), this.id, this.updateType, this.db);
    }

    @Override
    public String toString() {
        // Lists only id, update type and database; the task id and other parent fields are not
        // shown.
        return "PackageTaskInfo{" +
                "id='" + id + '\'' +
                ", updateType=" + updateType +
                ", db='" + db + '\'' +
                '}';
    }
}
