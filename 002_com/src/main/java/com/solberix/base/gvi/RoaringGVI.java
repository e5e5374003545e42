/*
 * Holds an arbitrary set of row numbers in a RoaringBitmap and implements the set operations by
 * changing that bitmap in place and returning this. The one exception is or with a full index,
 * which returns the argument. The argument's kind decides the path: a full index, a single index
 * read through its id field, or a Roaring index read through its bitmap. Serialization writes a
 * type byte followed by the bitmap, while deserialize reads only the bitmap, because
 * GVIFactory.create(Input) consumes the type byte first.
 */
package com.solberix.base.gvi;

import com.solberix.base.roaringbitmap.IntConsumer;
import com.solberix.base.roaringbitmap.IntIterator;
import com.solberix.base.roaringbitmap.RoaringBitmap;
import com.solberix.io.Input;
import com.solberix.io.Output;
import com.solberix.io.RoaringDataInput;
import com.solberix.io.RoaringDataOutput;

import java.io.IOException;
import java.util.Objects;

public class RoaringGVI implements GroupValueIndex {
    private RoaringBitmap bitmap = new RoaringBitmap();

    public RoaringGVI() {
    }

    public RoaringGVI(RoaringBitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public GroupValueIndex and(GroupValueIndex gvi) {
        // A null or full argument leaves this unchanged, since intersecting with all rows removes
        // nothing.
        if (gvi != null && gvi.getType() != GVIType.Full) {
            if (gvi.isEmpty()) {
                bitmap.clear();
            } else if (gvi.getType() == GVIType.Single) {
                // contains is tested before clearing, because clearing first would lose the
                // membership test: {2,5,8} and Single(5) gives {5}, while Single(4) gives an empty
                // set.
                int id = ((SingleGVI) gvi).id;
                if (this.contains(id)) {
                    bitmap.clear();
                    bitmap.add(id);
                } else {
                    bitmap.clear();
                }
            } else {
                bitmap.and(((RoaringGVI) gvi).bitmap);
            }
        }
        return this;
    }

    @Override
    public GroupValueIndex or(GroupValueIndex gvi) {
        if (gvi != null) {
            if (gvi.isEmpty()) {
                return this;
            }
            if (gvi.getType() == GVIType.Full) {
                // A full index absorbs every row, so the argument itself is returned and this
                // bitmap is left as it was.
                return gvi;
            }
            if (gvi.getType() == GVIType.Single) {
                add(((SingleGVI) gvi).id);
            } else {
                bitmap.or(((RoaringGVI) gvi).bitmap);
            }
        }
        return this;
    }

    @Override
    public GroupValueIndex and_not(GroupValueIndex gvi) {
        // Removing a full index leaves nothing, and removing a single index drops its one id.
        if (gvi.getType() == GVIType.Full) {
            bitmap.clear();
        } else if (gvi.getType() == GVIType.Single) {
            bitmap.remove(((SingleGVI) gvi).id);
        } else {
            bitmap.andNot(((RoaringGVI) gvi).bitmap);
        }
        return this;
    }

    @Override
    public GroupValueIndex not(int rowCount) {
        // Flips rows 0 to rowCount-1 and replaces the field with the result: {1,3} with rowCount 4
        // becomes {0,2}.
        bitmap = RoaringBitmap.flip(bitmap, 0L, rowCount);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return bitmap.isEmpty();
    }

    @Override
    public void traversal(RowTraversalAction action) {
        bitmap.forEach((IntConsumer) action::actionPerform);
    }

    @Override
    public void breakTraversal(RowBreakAction action) {
        IntIterator iterator = bitmap.getIntIterator();
        int count = action.count();
        int got = 0;
        // hasNext is checked before got is counted: with count 2 and rows {5,7,9}, rows 5 and 7
        // are visited, then the check 2 < 2 fails and the loop stops.
        while (iterator.hasNext() && (got++) < count) {
            action.actionPerform(iterator.next());
        }
    }

    @Override
    public boolean contains(int row) {
        return bitmap.contains(row);
    }

    @Override
    public int count() {
        return bitmap.getCardinality();
    }

    @Override
    public void add(int row) {
        bitmap.add(row);
    }

    @Override
    public int serializedSizeInBytes() {
        // The extra byte is the type byte that serialize writes before the bitmap.
        return bitmap.serializedSizeInBytes() + 1;
    }

    @Override
    public GVIType getType() {
        return GVIType.Roaring;
    }


    @Override
    public void serialize(Output output) throws IOException {
        output.writeByte(getType().toValue());
        bitmap.serialize(new RoaringDataOutput(output));
    }

    @Override
    public void deserialize(Input input) throws IOException {
        bitmap.deserialize(new RoaringDataInput(input));
    }

    @Override
    public int hashCode() {
        return Objects.hash(bitmap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RoaringGVI that = (RoaringGVI) o;
        return bitmap != null ? bitmap.equals(that.bitmap) : that.bitmap == null;
    }

    @Override
    public RoaringGVI clone() {
        RoaringGVI gvi = new RoaringGVI();
        // The bitmap is cloned as well, so in-place operations on the copy do not reach this
        // index.
        gvi.bitmap = bitmap.clone();
        return gvi;
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public String toString() {
        return bitmap.toString();
    }
}
