package com.solberix.api.model;

import com.solberix.base.gvi.GroupValueIndex;
import com.solberix.constant.Type;

import java.io.Closeable;

/**
 * 列式存储的处理接口
 */
public interface ColReadService<T> extends Closeable {

    /**
     * 根据行号获取当前行所属的词典的序号
     *
     * @param path 行
     * @return 所属的词典序号
     */
    default int getDicIndexByRow(int path) {
        // By default the dictionary index equals the group index; implementations whose groups are
        // re-sorted must override this and the two mappings below together.
        return getGroupIndexByRow(path);
    }

    /**
     * 根据排序后的group的下标获取词典的index
     *
     * @param sumIndex 排序后的group的下标
     * @return group对应的词典序号
     */
    default int getDicIndexByGroupIndex(int sumIndex) {
        // Identity mapping; it holds only while groups keep dictionary order.
        return sumIndex;
    }

    /**
     * 根据词典的index获取排序之后的group的下标
     *
     * @param sumIndex 词典的下标
     * @return 排序后group的序号
     */
    default int getGroupIndexByDicIndex(int sumIndex) {
        // Inverse of getDicIndexByGroupIndex; both must stay consistent when overridden.
        return sumIndex;
    }

    /**
     * 获取当前行号所在group的序号
     *
     * @param row 当前行号
     * @return group的序号
     */
    int getGroupIndexByRow(int row);

    /**
     * 获取分组的大小即分组的个数
     *
     * @return 分组的大小即分组的个数
     */
    int groupSize();

    /**
     * 获取指定行的对象类型值
     *
     * @param row 行号
     * @return 编码后的原始值
     */
    T getDetailValue(int row);

    /**
     * 获取指定行的布尔值
     *
     * @param row 行号
     * @return 编码后的原始值
     */
    boolean getBoolDetailValue(int row);

    /**
     * 获取指定行的int类型的值
     *
     * @param row 行号
     * @return 编码后的原始值
     */
    int getIntDetailValue(int row);

    /**
     * 获取指定行的float类型值
     *
     * @param row 行号
     * @return 编码后的原始值
     */
    float getFloatDetailValue(int row);

    /**
     * 获取指定行的long类型值
     *
     * @param row 行号
     * @return 编码后的原始值
     */
    long getLongDetailValue(int row);

    /**
     * 获取指定行的double值
     *
     * @param row 行号
     * @return 原始值
     */
    double getDoubleDetailValue(int row);

    /**
     * 判断指定行的值是否为空
     *
     * @param row 行号
     * @return 是否为空
     */
    boolean isDetailValueNull(int row);

    /**
     * 获取指定group序号的值
     *
     * @param groupIndex group序号
     * @return 原始值
     */
    T getGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default T getGroupValueByDicIndex(int sumIndex) {
        // These ByDicIndex defaults pass the index straight through as a group index, so they are
        // correct only while the identity mapping above holds.
        return getGroupValue(sumIndex);
    }


    /**
     * 获取指定group序号的布尔值
     *
     * @param groupIndex group序号
     * @return 原始值
     */
    boolean getBoolGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default boolean getBoolGroupValueByDicIndex(int sumIndex) {
        return getBoolGroupValue(sumIndex);
    }

    /**
     * 获取指定group序号的int值
     *
     * @param groupIndex group序号
     * @return 原始值
     */
    int getIntGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default int getIntGroupValueByDicIndex(int sumIndex) {
        return getIntGroupValue(sumIndex);
    }

    /**
     * 获取指定group序号的float值
     *
     * @param groupIndex group序号
     * @return 原始值
     */
    float getFloatGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default float getFloatGroupValueByDicIndex(int sumIndex) {
        return getFloatGroupValue(sumIndex);
    }

    /**
     * 获取指定group序号的long值
     *
     * @param groupIndex group序号
     */
    long getLongGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default long getLongGroupValueByDicIndex(int sumIndex) {
        return getLongGroupValue(sumIndex);
    }

    /**
     * 获取指定group序号的double值
     *
     * @param groupIndex group序号
     */
    double getDoubleGroupValue(int groupIndex);

    /**
     * 根据词典的index获取group的值
     */
    default double getDoubleGroupValueByDicIndex(int sumIndex) {
        return getDoubleGroupValue(sumIndex);
    }

    /**
     * 获取对应group的gvi对value值得信息
     *
     * @param groupIndex group序号
     * @return 该group对应的gvi位图
     */
    GroupValueIndex getGVIByIndex(int groupIndex);

    /**
     * 获取列的行数
     */
    int getRowCount();

    /**
     * 判断是否存在group值
     *
     * @return true 则存在group值
     */
    boolean hasGroup();

    /**
     * 获取列的column类型格式
     */
    Type getType();

    /**
     * 是否存在gvi
     */
    boolean hasGVI();

    /**
     * 行间按column排序
     *
     * @return -1：i < p    0：i = p    1：i > p
     */
    int compare(int i, int p);
}
