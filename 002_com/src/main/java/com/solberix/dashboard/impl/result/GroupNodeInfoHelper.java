package com.solberix.dashboard.impl.result;

import com.solberix.foundation.api.structure.result.BIGroupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the columns of a cross table's top (column) group tree: one column per leaf, plus a
 * total column for each group whose totals are shown (the root's when the grand total is shown,
 * an inner group's when child totals are shown and it has more than one child), placed after its
 * children when totals are on the right, before them otherwise.
 */
public class GroupNodeInfoHelper {
    private final BIGroupNode top;

    public GroupNodeInfoHelper(BIGroupNode top) {
        this.top = top;
    }

    /**
     * The number of columns.
     */
    public int getNodeLength(ShowType showType) {
        // The side of the totals changes only the order of the columns, not their count, so either
        // side gives the same length.
        return getSummaryDepth(showType, true).length;
    }

    /**
     * The depth of the group each column belongs to, in column order: the depth of the leaf for a
     * leaf column (the number of column dimensions), the depth of the group for its total column
     * (0 for the grand total).
     */
    public int[] getSummaryDepth(ShowType showType, boolean sumOnRight) {
        List<Integer> depths = new ArrayList<>();
        // A null tree gives no columns at all, an empty array.
        if (top != null) {
            collect(top, 0, showType, sumOnRight, depths);
        }
        int[] result = new int[depths.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = depths.get(i);
        }
        return result;
    }

    private void collect(BIGroupNode node, int depth, ShowType showType, boolean sumOnRight, List<Integer> depths) {
        int childLength = node.getChildLength();
        // A leaf is one column at its own depth; a root without children is a single column at
        // depth 0.
        if (childLength == 0) {
            depths.add(depth);
            return;
        }
        // The root's total depends only on the grand-total flag, whatever its child count.
        // Example: with ALL and totals on the right, a root with A (two leaves) and B (one leaf)
        // gives [2, 2, 1, 2, 0]. B has no total of its own.
        boolean showTotal = depth == 0 ? showType.isShowSum() : showType.isShowChildSum() && ResultShowUtils.needShowTotal(childLength);
        if (showTotal && !sumOnRight) {
            depths.add(depth);
        }
        for (int i = 0; i < childLength; i++) {
            collect(node.getChild(i), depth + 1, showType, sumOnRight, depths);
        }
        if (showTotal && sumOnRight) {
            depths.add(depth);
        }
    }

    /**
     * Which totals of the column groups are shown: the grand total, the child groups' totals,
     * both or neither.
     */
    public enum ShowType {
        NONE(false, false),
        ONLY_SUM(true, false),
        ONLY_CHILD_SUM(false, true),
        ALL(true, true);

        private final boolean showSum;
        private final boolean showChildSum;

        ShowType(boolean showSum, boolean showChildSum) {
            this.showSum = showSum;
            this.showChildSum = showChildSum;
        }

        public boolean isShowSum() {
            return showSum;
        }

        public boolean isShowChildSum() {
            return showChildSum;
        }

        /**
         * The four constants cover every pair of flags, so each pair matches exactly one of them.
         */
        public static ShowType getShowType(boolean showSum, boolean showChildSum) {
            for (ShowType type : values()) {
                if (type.showSum == showSum && type.showChildSum == showChildSum) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
