package com.solberix.dashboard.impl.widget.executor;

/**
 * A group of a group table, chart or cross table header.
 */
class GroupNode extends AbstractResultNode<GroupNode> {

    GroupNode(Object data, int targetCount) {
        super(data, targetCount);
    }

    @Override
    GroupNode self() {
        return this;
    }
}
