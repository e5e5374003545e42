/*
 * Holds the three row generators and the update type as plain mutable fields; any generator may be
 * null, and equals, hashCode and toString treat a null generator as a value of its own.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GenerationInfo implements DirectUpdateInfo {
    private RowIteratorGenerator add;
    private RowIteratorGenerator delete;
    private RowIteratorGenerator modify;
    private int updateType;

    public GenerationInfo() {
    }

    /**
     * Sets only the update type and leaves all three generators null.
     */
    public GenerationInfo(int updateType) {
        this.updateType = updateType;
    }

    public GenerationInfo(RowIteratorGenerator add, RowIteratorGenerator delete, RowIteratorGenerator modify, int updateType) {
        this.add = add;
        this.delete = delete;
        this.modify = modify;
        this.updateType = updateType;
    }

    @Override
    public RowIteratorGenerator getAdd() {
        return add;
    }

    @Override
    public RowIteratorGenerator getDelete() {
        return delete;
    }

    @Override
    public RowIteratorGenerator getModify() {
        return modify;
    }

    @Override
    public int getUpdateType() {
        return updateType;
    }

    public void setAdd(RowIteratorGenerator add) {
        this.add = add;
    }

    public void setDelete(RowIteratorGenerator delete) {
        this.delete = delete;
    }

    public void setModify(RowIteratorGenerator modify) {
        this.modify = modify;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so an instance of a subclass can compare equal to a plain
        // GenerationInfo.
        if (!(o instanceof GenerationInfo)) {
            return false;
        }
        GenerationInfo that = (GenerationInfo) o;
        // The cheap int check runs first, and each generator then matches only if both sides are
        // null or the generators are equal.
        if (updateType != that.updateType) {
            return false;
        }
        if (add != null ? !add.equals(that.add) : that.add != null) {
            return false;
        }
        if (delete != null ? !delete.equals(that.delete) : that.delete != null) {
            return false;
        }
        return modify != null ? modify.equals(that.modify) : that.modify == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order add, delete, modify, updateType with multiplier 31; for
        // example all generators null and updateType 2 give 0, 0, 0 and then 31 * 0 + 2 = 2.
        int result = add != null ? add.hashCode() : 0;
        result = 31 * result + (delete != null ? delete.hashCode() : 0);
        result = 31 * result + (modify != null ? modify.hashCode() : 0);
        result = 31 * result + updateType;
        return result;
    }

    @Override
    public String toString() {
        return "GenerationInfo{" +
                "add=" + add +
                ", delete=" + delete +
                ", modify=" + modify +
                ", updateType=" + updateType +
                '}';
    }
}
