/*
 * Product whose final step joins the collected slice arrays with MergeUtils.merge; queuing,
 * waiting, ordering and memory tracking all come from AbstractProductImp.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.merge.MergeUtils;
import com.solberix.api.data.slice.ProductController;
import com.solberix.constant.Type;

import java.util.List;

public class ProductImp extends AbstractProductImp {

    private ProductImp(Type[] types, ProductController productController) {
        super(types, productController);
    }

    public static ProductImp create(Type[] types, ProductController productController) {
        return new ProductImp(types, productController);
    }

    @Override
    protected BaseColumnar[] merge(List<BaseColumnar[]> datas, Type[] types) {
        // Receives slices already ordered by their index.
        return MergeUtils.merge(datas, types);
    }

}
