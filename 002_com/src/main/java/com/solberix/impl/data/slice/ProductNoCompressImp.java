/*
 * Product variant that joins collected slices with MergeUtils.mergeNoCompressed instead of
 * MergeUtils.merge; all other behaviour is inherited from AbstractProductImp.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.merge.MergeUtils;
import com.solberix.api.data.slice.ProductController;
import com.solberix.constant.Type;

import java.util.List;

public class ProductNoCompressImp extends AbstractProductImp {

    private ProductNoCompressImp(Type[] types, ProductController productController) {
        super(types, productController);
    }

    public static ProductNoCompressImp create(Type[] types, ProductController productController) {
        return new ProductNoCompressImp(types, productController);
    }

    @Override
    protected BaseColumnar[] merge(List<BaseColumnar[]> datas, Type[] types) {

        // Gets slices in index order, with null for any index that never arrived.
        return MergeUtils.mergeNoCompressed(datas, types);
    }
}
