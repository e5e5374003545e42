/*
 * Declares a sortable tree over a DataModel whose nodes are addressed by column and position. It
 * exposes row ranges, summaries and conversion back to a DataModel; this interface defines no
 * behaviour of its own.
 */
package com.solberix.api.model;

public interface DataModelTree extends SortableTree {
    int getRowStart();

    int getRowEnd();

    int getPos();

    int getColumn();

    int getDimensionSize();

    int getRowStart(int summaryIndex, int subLevelStart);

    int getRowEnd(int summaryIndex, int subLevelStart);

    int getAbovePos(int column, int absoluteRow);

    int getGroupAbovePos(int column, int absoluteRow);

    int getBelowPos(int column, int absoluteRow);

    int getFirstPos(int column);

    /**
     * 用于获取 子节点下标 subLevelStart 在指定列上的遍历节点
     *
     * @param column        指定列
     * @param subLevelStart 子节点下标
     * @return 指定列上的遍历节点
     */
    int getPosByInfo(int column, int subLevelStart);

    int getFatherInfo(int column, int subLevelStart);

    int getChildStart(int column, int subLevelStart);

    int getChildEnd(int column, int subLevelStart);

    int compareValue(int column, int i, int p);

    /**
     * 用于获取 遍历节点的子节点first列的下标(子节点下标)
     */
    int getInfoByPos(int column, int nodeInfo);

    int getColumnDeep(int column);

    Object getValue(int column, int row);

    /**
     * Overloads Tree.getSummary(int) with column and row arguments; the two are separate methods.
     */
    double getSummary(int summaryIndex, int column, int row);

    double[] getAvgSummary(int column, int row);

    boolean[] getTopNSummary(int column, int row, int value);

    boolean[] getBottomNSummary(int column, int row, int value);

    boolean[] getGlobalTopNSummary(int column, int row, int value);

    boolean[] getGlobalBottomNSummary(int column, int row, int value);

    DataModel getBaseDataModel();

    DataModel toDataModel();

    int[] getRowIndex();

    /**
     * Both getNode overloads narrow Tree's return type to DataModelTree, so children can be walked
     * without casts.
     */
    DataModelTree getNode(int summarySort);

    DataModelTree getNode(Object row);

}
