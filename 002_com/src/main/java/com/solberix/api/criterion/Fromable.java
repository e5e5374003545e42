package com.solberix.api.criterion;

/**
 * @description 表示了从哪个地方获取数据，需要写入sql的
 */
public interface Fromable {
    /**
     * 返回sql语句
     */
    String getFrom();
}
