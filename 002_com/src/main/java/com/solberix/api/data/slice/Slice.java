package com.solberix.api.data.slice;

/**
 * 计算层，
 */
public interface Slice {
    /**
     * Signals follow a run: succeed requests the next step, fail reports the error.
     */
    void run();//开始执行运算

    void succeed();//成功请求下次

    void fail();
}
