/*
 * Slice that skips compression: run passes its input columns straight on as the result.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.slice.Product;
import com.solberix.constant.Type;

public class SliceNoCompressImp extends AbstractSliceImp {
    private SliceNoCompressImp(Product product, BaseColumnar[] columnars, Type[] types, int index) {
        super(product, columnars, types, index);
    }

    public static SliceNoCompressImp create(Product product, BaseColumnar[] columnars, Type[] types, int index) {
        return new SliceNoCompressImp(product, columnars, types, index);
    }

    @Override
    public void run() {
        // Shares the same array rather than a copy, so the product receives the caller's columns.
        compressed = columnars;
    }




}
