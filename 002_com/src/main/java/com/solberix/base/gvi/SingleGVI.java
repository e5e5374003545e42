/*
 * Represents an index holding exactly one row number, kept in the package-visible id field that
 * RoaringGVI reads directly. Its set operations leave this object unchanged and return this, a new
 * empty index, the argument, or a new Roaring index when the result needs more than one row. The
 * serialized form is a type byte followed by the id as an int, five bytes in all.
 */
package com.solberix.base.gvi;

import com.solberix.io.Input;
import com.solberix.io.Output;

import java.io.IOException;
import java.util.Objects;

public class SingleGVI implements GroupValueIndex {
     int id;

    public SingleGVI(int id) {
        this.id = id;
    }

    public SingleGVI() {
    }

    private RoaringGVI toRoaring() {
        RoaringGVI gvi = new RoaringGVI();
        gvi.add(id);
        return gvi;
    }

    @Override
    public GroupValueIndex and(GroupValueIndex gvi) {
        if (gvi == null) {
            return this;
        } else if (!gvi.contains(id)) {
            return GVIFactory.createEmpty();
        } else {
            return this;
        }
    }

    @Override
    public GroupValueIndex or(GroupValueIndex gvi) {
        if (gvi == null || gvi.isEmpty()) {
            return this;
        } else if (gvi.getType() == GVIType.Full) {
            return gvi;
        } else if (gvi.getType() == GVIType.Single) {
            if (id == ((SingleGVI) gvi).id) {
                return this;
            } else {
                // Two different ids need a bitmap: Single(4) or Single(9) gives a RoaringGVI
                // holding {4,9}.
                GroupValueIndex roaringGVI = toRoaring();
                roaringGVI.add(((SingleGVI) gvi).id);
                return roaringGVI;
            }
        }
        // Only the Roaring case is left here; it is cloned so that adding id does not change the
        // argument.
        GroupValueIndex newGVI = gvi.clone();
        newGVI.add(id);
        return newGVI;
    }

    @Override
    public GroupValueIndex and_not(GroupValueIndex gvi) {
        if (gvi == null) {
            return this;
        }
        return gvi.contains(id) ? GVIFactory.createEmpty() : this;
    }

    @Override
    public GroupValueIndex not(int rowCount) {
        // Complements a one-row bitmap: id 2 with rowCount 4 gives {0,1,3}.
        return toRoaring().not(rowCount);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void traversal(RowTraversalAction action) {
        action.actionPerform(id);
    }

    @Override
    public void breakTraversal(RowBreakAction action) {
        // A count of zero or less visits nothing; any positive count visits the single id.
        if (action.count() > 0) {
            action.actionPerform(id);
        }
    }

    @Override
    public boolean contains(int row) {
        return row == id;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public void add(int row) {
    }

    @Override
    public int serializedSizeInBytes() {
        return 1 + 4;
    }

    @Override
    public GVIType getType() {
        return GVIType.Single;
    }

    @Override
    public GroupValueIndex clone() {
        return new SingleGVI(id);
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public void serialize(Output output) throws IOException {
        output.writeByte(getType().toValue());
        output.writeInt(id);
    }

    @Override
    public void deserialize(Input input) throws IOException {
        id = input.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SingleGVI singleGVI = (SingleGVI) o;
        return id == singleGVI.id;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "{" +
                id +
                '}';
    }
}
