package com.solberix.api.model;

import java.io.Closeable;

public interface RowIterator extends Closeable {
    /**
     * 执行资源打开操作
     */
    void open();

    /**
     * 是否存在下一个值
     *
     * @return 是否存在下一个值
     */
    boolean hasNext();

    /**
     * 获取对应行（path）的值
     *
     * @return 每个列对应的value值
     */
    Object[] next();

    /**
     * Re-declared without throws IOException so callers need not handle a checked exception.
     */
    @Override
    void close();
}
