/*
 * Creates group value indexes from row lists, bitmaps or serialized input, and folds several
 * indexes together with AND or OR. Construction picks the smallest fitting kind: one row gives a
 * SingleGVI, no rows an empty RoaringGVI, and more rows a RoaringGVI. The fold methods skip null
 * entries and return null when no argument is given or every entry is null.
 */
package com.solberix.base.gvi;

import com.solberix.base.list.IntList;
import com.solberix.base.roaringbitmap.RoaringBitmap;
import com.solberix.exception.DSUnsupportedException;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.io.Input;

import java.io.IOException;
import java.util.List;

public class GVIFactory {
    public static GroupValueIndex createFull(int rowCount) {
        return new FullGvi(rowCount);
    }

    public static GroupValueIndex createEmpty() {
        return new RoaringGVI();
    }

    /**
     * The size checks happen before any copying; a list such as [3,3] still becomes a RoaringGVI,
     * whose count is 1 because the bitmap keeps each row once.
     */
    public static GroupValueIndex create(IntList list) {
        if (list.size() == 1) {
            return new SingleGVI(list.get(0));
        } else if (list.size() == 0) {
            return GVIFactory.createEmpty();
        }

        RoaringGVI gvi = new RoaringGVI();
        for (int i = 0; i < list.size(); i++) {
            gvi.add(list.get(i));
        }

        return gvi;
    }

    public static GroupValueIndex create(int... array) {
        if (array.length == 1) {
            return new SingleGVI(array[0]);
        } else if (array.length == 0) {
            return GVIFactory.createEmpty();
        }

        RoaringGVI gvi = new RoaringGVI();
        for (int row : array) {
            gvi.add(row);
        }

        return gvi;
    }

    public static GroupValueIndex create(RoaringBitmap roaringBitmap) {
        return new RoaringGVI(roaringBitmap);
    }

    public static GroupValueIndex create(Input input) {
        try {
            // The type byte is read here, then the matching empty instance's deserialize reads the
            // rest, which matches the order each implementation's serialize writes.
            GVIType type = GVIType.fromValue(input.readByte());
            GroupValueIndex gvi;
            switch (type) {
                case Full:
                    gvi = new FullGvi();
                    break;
                case Roaring:
                    gvi = new RoaringGVI();
                    break;
                case Single:
                    gvi = new SingleGVI();
                    break;
                default:
                    throw new DSUnsupportedException();
            }
            gvi.deserialize(input);
            return gvi;
        } catch (IOException e) {
            // The IOException is given to the handler, and whatever it returns is thrown.
            throw  EngineExceptionHandlerManager.INSTANCE.handle(e);
        }

    }


    /**
     * The result starts as the first non-null argument itself, so and(null, a, b) evaluates
     * a.and(b); because RoaringGVI.and changes its receiver, a Roaring first argument can end up
     * modified.
     */
    public static GroupValueIndex and(GroupValueIndex... gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi : gvi.and(aGvi);
            }
        }
        return gvi;
    }

    public static GroupValueIndex or(GroupValueIndex... gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi : gvi.or(aGvi);
            }
        }
        return gvi;
    }

    public static GroupValueIndex and(List<GroupValueIndex> gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi : gvi.and(aGvi);
            }
        }
        return gvi;
    }

    public static GroupValueIndex or(List<GroupValueIndex> gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi : gvi.or(aGvi);
            }
        }
        return gvi;
    }

    /**
     * Starts from a clone of the first non-null index, so later in-place and calls act on the copy
     * rather than on that first argument.
     */
    public static GroupValueIndex AND(GroupValueIndex... gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi.clone() : gvi.and(aGvi);
            }
        }
        return gvi;
    }

    /**
     * Same folding as AND over a cloned start; a full later argument is still returned as-is by
     * RoaringGVI.or.
     */
    public static GroupValueIndex OR(GroupValueIndex... gvis) {
        GroupValueIndex gvi = null;
        for (GroupValueIndex aGvi : gvis) {
            if (null != aGvi) {
                gvi = null == gvi ? aGvi.clone() : gvi.or(aGvi);
            }
        }
        return gvi;
    }

}
