/*
 * Builds an NTree over the supplied value of every row on the first match call, then keeps rows
 * whose value the tree contains. The tree is sized by N, ordered by CompareUtils.compare and given
 * the isTop flag.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;
import com.solberix.base.NTree;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.utils.CompareUtils;

import java.util.stream.IntStream;

/**
 * 快速筛选：先在内存中取 values 的前 N 个，再进行筛选。
 */
public class TopBottomQuickRandomFilter extends AbstractSingleSourceRandomFilter {

    private int N;
    private boolean isTop;
    private NTree<Object> topN;

    public TopBottomQuickRandomFilter(long topSize, boolean isTop, DataSupplier leftData) {
        super(leftData);
        // The long size is narrowed to int for the tree.
        this.N = (int) topSize;
        this.isTop = isTop;
    }

    @Override
    public boolean match(DataModel dataModel, int row) {
        // The tree is built once and cached, so later calls reuse it even with a different data
        // model.
        if (topN == null) {
            topN = initNTree(dataModel);
        }
        // Membership is tested by value rather than by row index, so every row holding a kept
        // value matches.
        return topN.containsValue(leftData.getObject(dataModel, row));
    }

    private NTree<Object> initNTree(DataModel dataModel) {
        NTree<Object> tree = new NTree<>(CompareUtils::compare, N, isTop);
        // Every row is added, whether or not it is later asked about.
        IntStream.range(0, dataModel.getRowSize()).forEach(i -> tree.add(leftData.getObject(dataModel, i)));
        return tree;
    }


}
