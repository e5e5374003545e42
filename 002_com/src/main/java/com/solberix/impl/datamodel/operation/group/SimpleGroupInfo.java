/*
 * Plain GroupInfo that answers each query by reading one of three arrays by position.
 */
package com.solberix.impl.datamodel.operation.group;

import com.solberix.api.datamodel.operation.group.GroupInfo;
import com.solberix.api.datamodel.operation.summary.SummaryOperation;

public class SimpleGroupInfo implements GroupInfo {
    private int[] groupCols;
    private int[] summaryCols;
    private SummaryOperation[] operations;

    /**
     * Keeps the caller's arrays without copying or null checks, so later edits to them show
     * through and a null array fails on first use.
     */
    public SimpleGroupInfo(int[] groupCols, int[] summaryCols, SummaryOperation[] operations) {
        this.groupCols = groupCols;
        this.summaryCols = summaryCols;
        this.operations = operations;
    }

    @Override
    public int getGroupSize() {
        return groupCols.length;
    }

    @Override
    public int getGroupCol(int index) {
        return groupCols[index];
    }

    /**
     * Counts summaryCols only; operations is read by the same index but is never checked against
     * this length.
     */
    @Override
    public int getSummarySize() {
        return summaryCols.length;
    }

    @Override
    public int getSummaryCol(int index) {
        return summaryCols[index];
    }

    @Override
    public SummaryOperation getOperation(int index) {
        return operations[index];
    }
}
