package com.solberix.api.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;

/**
 * Receives compressed blocks per slice and exposes the merged result.
 */
public interface Product {
    /**
     * 放入一个slice
     * @param collection 压缩块集合
     */
    void put(ColumnarCollection collection);

    /**
     * 添加一个slice，product在index时
     */
    void addSliceCount();

    /**
     * 释放一个slice，index完成写
     */
    void releaseSlice();

    /**
     * Marks this product as dirty; what that triggers is left to the implementation.
     */
    void tagDirty();

    /**
     * get all columnar data.
     *
     * @return all columnar data.
     */
    BaseColumnar[] getMerged();

}
