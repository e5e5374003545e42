/*
 * Pairs an array of BaseColumnar blocks with an int index, both set in the constructor and read
 * back through getters; the array is held by reference, not copied.
 */
package com.solberix.api.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;

public class ColumnarCollection {
    protected BaseColumnar[] compressed;
    protected int index;

    public ColumnarCollection(BaseColumnar[] compressed, int index) {
        this.compressed = compressed;
        this.index = index;
    }

    public BaseColumnar[] getCompressed() {
        return compressed;
    }

    public int getIndex() {
        return index;
    }
}
