/*
 * Base for one unit of work: run fills compressed from columnars, then succeed hands the result
 * with its index to the product, while fail asks the product to interrupt its waiter.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.slice.ColumnarCollection;
import com.solberix.api.data.slice.Product;
import com.solberix.api.data.slice.Slice;
import com.solberix.constant.Type;

public abstract class AbstractSliceImp implements Slice {
    protected Product product;
    protected BaseColumnar[] columnars;
    protected Type[] types;
    protected BaseColumnar[] compressed;
    /**
     * Position of this slice in the merged result; products order slices by it.
     */
    protected int index;

    protected AbstractSliceImp(Product product, BaseColumnar[] columnars, Type[] types, int index) {
        this.product = product;
        this.columnars = columnars;
        this.types = types;
        this.index = index;
    }

    @Override
    public void succeed() {
        // Must follow run; before run, compressed is still null.
        product.put(new ColumnarCollection(compressed, index));
    }

    @Override
    public void fail() {
        product.tagDirty();
    }
}
