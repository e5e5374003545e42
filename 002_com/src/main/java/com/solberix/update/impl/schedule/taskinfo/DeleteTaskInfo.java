/*
 * Executable task of type DELETE holding an id and a database name. create is the factory, while
 * the public no-argument constructor and setters allow filling the fields one at a time.
 */
package com.solberix.update.impl.schedule.taskinfo;

import com.fr.stable.AssistUtils;

public class DeleteTaskInfo extends AbstractExecuteTaskInfo implements Cloneable {
    private static final long serialVersionUID = 6861638433113003128L;
    private String id;
    private String db;

    public DeleteTaskInfo() {

    }

    private DeleteTaskInfo(String id, String db) {
        this.id = id;
        this.db = db;
    }

    public static DeleteTaskInfo create(String id, String dbName) {
        return new DeleteTaskInfo(id, dbName);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDb(String db) {
        this.db = db;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Fixed at 0; this task carries no update type of its own.
     */
    @Override
    public int getUpdateType() {
        return 0;
    }

    @Override
    public String getDb() {
        return db;
    }

    @Override
    public boolean equals(Object o) {
        // Also requires the parent's equality. hashCode mixes in the parent's hash the same way,
        // so the two stay consistent.
        return o instanceof DeleteTaskInfo && super.equals(o)
                && AssistUtils.equals(this.id, ((DeleteTaskInfo) o).id)
                && AssistUtils.equals(this.db, ((DeleteTaskInfo) o).db);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), this.id, this.db);
    }

    @Override
    public <T> T accept(TaskInfoVisitor<T> visitor) {
        // Dispatches to the DeleteTaskInfo overload of visit.
        return visitor.visit(this);
    }

    @Override
    public TaskType type() {
        return TaskType.DELETE;
    }
}
