/*
 * Stands for every row from 0 to rowCount-1 without storing them, so only rowCount is kept and
 * serialized after the type byte. Intersection yields a copy of the other index, union yields
 * this, and complement yields an empty index. The no-argument constructor is used by
 * GVIFactory.create(Input), which then fills rowCount through deserialize.
 */
package com.solberix.base.gvi;

import com.solberix.io.Input;
import com.solberix.io.Output;

import java.io.IOException;
import java.util.Objects;

public class FullGvi implements GroupValueIndex {
    private int rowCount;

    public FullGvi(int rowCount) {
        this.rowCount = rowCount;
    }

    public FullGvi() {
    }


    @Override
    public GroupValueIndex and(GroupValueIndex gvi) {
        // A copy is returned, so later in-place changes to the result leave gvi intact.
        return gvi.clone();
    }

    @Override
    public GroupValueIndex or(GroupValueIndex gvi) {
        return this;
    }

    @Override
    public GroupValueIndex and_not(GroupValueIndex gvi) {
        // Full minus empty is full; otherwise the result is the complement of gvi within rowCount,
        // e.g. rowCount 5 minus {1,4} gives {0,2,3}.
        if(gvi.isEmpty()){
            return GVIFactory.createFull(rowCount);
        }
        return gvi.not(rowCount);
    }

    @Override
    public GroupValueIndex not(int rowCount) {
        return GVIFactory.createEmpty();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void traversal(RowTraversalAction action) {
        for (int i = 0; i < rowCount; i++) {
            action.actionPerform(i);
        }
    }

    @Override
    public void breakTraversal(RowBreakAction action) {
        // Visits the lowest rows first: with rowCount 10 and count 3 the rows are 0, 1 and 2.
        int need = Math.min(rowCount, action.count());
        for (int i = 0; i < need; i++) {
            action.actionPerform(i);
        }

    }

    @Override
    public boolean contains(int row) {
        // Returns true for any row, including rows outside 0 to rowCount-1.
        return true;
    }

    @Override
    public int count() {
        return rowCount;
    }

    @Override
    public void add(int row) {
    }

    @Override
    public int serializedSizeInBytes() {
        // One type byte plus the four-byte rowCount.
        return 1 + 4;
    }

    @Override
    public GVIType getType() {
        return GVIType.Full;
    }

    @Override
    public GroupValueIndex clone() {
        return new FullGvi(rowCount);
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public void serialize(Output output) throws IOException {
        output.writeByte(getType().toValue());
        output.writeInt(rowCount);

    }

    @Override
    public void deserialize(Input input) throws IOException {
        rowCount = input.readInt();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FullGvi fullGvi = (FullGvi) o;
        return rowCount == fullGvi.rowCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rowCount);
    }
}
