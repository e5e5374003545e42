/*
 * Slice whose run step compresses its columns with CompressUtil and keeps the result in
 * compressed, for succeed to send to the product.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.compress.CompressUtil;
import com.solberix.api.data.slice.Product;
import com.solberix.constant.Type;

public class SliceImp extends AbstractSliceImp {
    private SliceImp(Product product, BaseColumnar[] columnars, Type[] types, int index) {
        super(product, columnars, types, index);
    }

    public static SliceImp create(Product product, BaseColumnar[] columnars, Type[] types, int index) {
        return new SliceImp(product, columnars, types, index);
    }

    @Override
    public void run() {
        // Runs on the thread of whichever CompressTask took the slice.
        compressed = CompressUtil.compress(columnars, types);
    }




}
