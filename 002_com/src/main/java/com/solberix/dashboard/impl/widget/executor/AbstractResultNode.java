package com.solberix.dashboard.impl.widget.executor;

import com.solberix.foundation.api.structure.result.BIGroupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a computed widget result: the group value, its child groups and the summary value of
 * each target over the group's rows. The root has no value and no parent.
 */
abstract class AbstractResultNode<N extends BIGroupNode> implements BIGroupNode<N> {
    private final Object data;
    private N parent;
    private final List<N> children = new ArrayList<>();
    /**
     * This field is not final because setSummaryValue replaces it with a larger array when a
     * position is past the end.
     */
    private Number[] summaryValue;

    /**
     * targetCount sets the initial array size only; later positions still work. A negative count
     * throws NegativeArraySizeException.
     */
    AbstractResultNode(Object data, int targetCount) {
        this.data = data;
        this.summaryValue = new Number[targetCount];
    }

    /**
     * The child must be an AbstractResultNode, or the cast throws ClassCastException. Its parent
     * is set before it is listed, so a child is never listed without its parent.
     */
    @SuppressWarnings("unchecked")
    void addChild(N child) {
        ((AbstractResultNode<N>) child).parent = self();
        children.add(child);
    }

    abstract N self();

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public N getChild(int position) {
        return children.get(position);
    }

    @Override
    public N getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    @Override
    public N getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    @Override
    public int getChildLength() {
        return children.size();
    }

    /**
     * The next group under the same parent, or null for the last one and the root.
     */
    @Override
    @SuppressWarnings("unchecked")
    public N getSiblingGroupNode() {
        if (parent == null) {
            return null;
        }
        List<N> siblings = ((AbstractResultNode<N>) parent).children;
        // indexOf compares with equals and is linear in the number of siblings. When the node is
        // not found (-1), the result is null.
        int index = siblings.indexOf(self());
        return index >= 0 && index + 1 < siblings.size() ? siblings.get(index + 1) : null;
    }

    @Override
    public N getParent() {
        return parent;
    }

    /**
     * The number of groups above this one: 0 for the root.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getDeep() {
        int deep = 0;
        AbstractResultNode<N> node = this;
        // This walks up one parent at a time, so the cost grows with depth. Nothing is cached
        // between calls.
        while (node.parent != null) {
            node = (AbstractResultNode<N>) node.parent;
            deep++;
        }
        return deep;
    }

    /**
     * The number of leaf groups under this one (1 for a leaf).
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getTotalLength() {
        if (children.isEmpty()) {
            return 1;
        }
        int length = 0;
        for (N child : children) {
            // The count is recomputed through the whole subtree on every call.
            length += ((AbstractResultNode<N>) child).getTotalLength();
        }
        return length;
    }

    /**
     * The number of rows the group takes with its sum rows: its leaves, one sum row for each
     * group with more than one child, and the root's.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getTotalLengthWithSummary() {
        if (children.isEmpty()) {
            return 1;
        }
        int length = 0;
        for (N child : children) {
            length += ((AbstractResultNode<N>) child).getTotalLengthWithSummary();
        }
        // Worked example: a root with 2 children, each holding 3 leaves, gives (3+1) + (3+1) + 1 =
        // 9. A child with a single leaf adds no sum row.
        return parent == null || children.size() > 1 ? length + 1 : length;
    }

    @Override
    public boolean isRoot() {
        return parent == null;
    }

    @Override
    public void setSummaryValue(int position, Number value) {
        // For example, length 2 and position 4 grow the array to length 5, with nulls at 2 and 3.
        // A negative position still throws.
        if (position >= summaryValue.length) {
            Number[] values = new Number[position + 1];
            System.arraycopy(summaryValue, 0, values, 0, summaryValue.length);
            summaryValue = values;
        }
        summaryValue[position] = value;
    }

    @Override
    public Number getSummaryValue(int position) {
        // A position past the end reads as null rather than throwing.
        return position < summaryValue.length ? summaryValue[position] : null;
    }

    @Override
    public Number[] getSummaryValue() {
        // This returns the node's own array. A later growth in setSummaryValue replaces it, so a
        // reference held from before no longer sees new values.
        return summaryValue;
    }
}
