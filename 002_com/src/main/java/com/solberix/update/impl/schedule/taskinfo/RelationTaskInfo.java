/*
 * Executable task of type RELATION holding an id and a database name; its update type is always 0.
 * Instances come from the implicit public constructor or from one of two create factories. Both
 * factories fill the fields through the setters, and the second also attaches a TriggerInfo.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.fr.stable.AssistUtils;

public class RelationTaskInfo extends AbstractExecuteTaskInfo {
    private static final long serialVersionUID = 5411088039455218245L;

    private String id;
    private String db;

    @Override
    public <T> T accept(TaskInfoVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public TaskType type() {
        return TaskType.RELATION;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getUpdateType() {
        return 0;
    }

    @Override
    public String getDb() {
        return db;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDb(String db) {
        this.db = db;
    }

    /**
     * Leaves the trigger info at whatever the parent class holds by default.
     */
    public static RelationTaskInfo create(String id, String db) {
        RelationTaskInfo relationTaskInfo = new RelationTaskInfo();
        relationTaskInfo.setId(id);
        relationTaskInfo.setDb(db);
        return relationTaskInfo;
    }

    /**
     * Same as the two-argument create, then passes triggerInfo to the inherited setter.
     */
    public static RelationTaskInfo create(String id, String db, TriggerInfo triggerInfo) {
        RelationTaskInfo relationTaskInfo = new RelationTaskInfo();
        relationTaskInfo.setId(id);
        relationTaskInfo.setDb(db);
        relationTaskInfo.setTriggerInfo(triggerInfo);
        return relationTaskInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Requires parent equality plus matching id and database. hashCode hashes the same values
        // together with the parent's hash.
        return o instanceof RelationTaskInfo && super.equals(o)
                && AssistUtils.equals(this.id, ((RelationTaskInfo) o).id)
                && AssistUtils.equals(this.db, ((RelationTaskInfo) o).db);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), this.id, this.db);
    }

    @Override
    public String toString() {
        // Shows only id and database, not the trigger info.
        return "RelationTaskInfo{" +
                "id='" + id + '\'' +
                ", db='" + db + '\'' +
                '}';
    }
}
