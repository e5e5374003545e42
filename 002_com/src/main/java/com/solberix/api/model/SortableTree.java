package com.solberix.api.model;

import java.util.Comparator;

public interface SortableTree extends Tree {

    /**
     * Sorts children of the given dimension by their values in natural order.
     */
    void dimensionSort(int dimensionIndex, boolean ascent);

    /**
     * 指定列进行排序
     *
     * @param dimensionIndex 指定列
     * @param ascent         是否递增排序
     */
    void dimensionSort(int dimensionIndex, boolean ascent, Comparator<String> comparator);


    /**
     * Sorts a dimension's nodes by the values of the given summary.
     */
    void dimensionSortByGist(int dimensionIndex, int summaryIndex, boolean ascent);

    /**
     * 指定列的指定树节点进行排序
     *
     * @param dimensionIndex 指定列
     * @param pos            指定树节点
     * @param ascent         是否递增排序
     */
    void dimensionSort(int dimensionIndex, int pos, boolean ascent);

    /**
     * 根据指标排序 汇总指标排序
     * 汇总指标的列值进行排序
     *
     * @param targetIndex 指标编号
     * @param ascent      是否递增排序
     */
    void targetSort(int targetIndex, boolean ascent);

}
