package com.solberix.dashboard.impl.widget.executor;

import com.solberix.foundation.api.structure.result.BICrossLeftNode;

/**
 * A row group of a cross table; its x values hold, per target, the value of each column of the
 * header (xValue[target][column]).
 */
class CrossLeftNode extends AbstractResultNode<BICrossLeftNode> implements BICrossLeftNode {
    /**
     * The array starts empty rather than null, so getXValue returns an array even before setXValue
     * is called.
     */
    private Number[][] xValue = new Number[0][];

    CrossLeftNode(Object data, int targetCount) {
        super(data, targetCount);
    }

    @Override
    BICrossLeftNode self() {
        return this;
    }

    @Override
    public Number[][] getXValue() {
        return xValue;
    }

    /**
     * The array is stored as given, indexed [target][column]. Later changes to it show through
     * getXValue.
     */
    void setXValue(Number[][] xValue) {
        this.xValue = xValue;
    }
}
