/*
 * Presents a grouped view of a delegate model whose groups are contiguous runs of rows:
 * convergeIndex holds each group's first delegate row, and each row of this model stands for one
 * group. Group columns return the value at the group's first delegate row. Summary columns feed
 * every delegate row of the run into a SummaryBuilder from the column's operation in groupInfo and
 * return its result. The constructor fills two column lookup arrays from groupInfo that every
 * getter consults, and summaries are rebuilt on each call.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.datamodel.operation.group.GroupInfo;
import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.operation.summary.object.DataModelPointSummaryObject;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class GroupDataModel implements DataModel {
    private DataModel delegate;
    private GroupInfo groupInfo;
    /**
     * Ascending start rows of the groups in the delegate; its length is this model's row count.
     * Example: {0, 3, 7} over 10 delegate rows gives groups of rows 0-2, 3-6 and 7-9.
     */
    private int[] convergeIndex;
    /**
     * Indexed by column number, so every group and summary column number from groupInfo must be
     * below groupSize + summarySize.
     */
    private boolean[] isGroupCol;
    // column -> its index among the group columns or among the summary columns
    private int[] groupOrSummaryIndex;

    public GroupDataModel(DataModel delegate, GroupInfo groupInfo, int[] convergeIndex) {
        this.delegate = delegate;
        this.groupInfo = groupInfo;
        this.convergeIndex = convergeIndex;
        // Group entries are written first and summary entries second, so a column listed in both
        // ends up treated as a summary column.
        isGroupCol = new boolean[groupInfo.getGroupSize() + groupInfo.getSummarySize()];
        groupOrSummaryIndex = new int[isGroupCol.length];
        for (int i = 0; i < groupInfo.getGroupSize(); i++) {
            isGroupCol[groupInfo.getGroupCol(i)] = true;
            groupOrSummaryIndex[groupInfo.getGroupCol(i)] = i;
        }
        for (int i = 0; i < groupInfo.getSummarySize(); i++) {
            isGroupCol[groupInfo.getSummaryCol(i)] = false;
            groupOrSummaryIndex[groupInfo.getSummaryCol(i)] = i;
        }
    }

    private boolean isGroupCol(int column) {
        return isGroupCol[column];
    }

    private int getRowIndex(int row) {
        return convergeIndex[row];
    }

    // exclusive end of the group's delegate rows: start of the next group, or the delegate's row count
    private int getEndRow(int row) {
        // The last group has no following start row, so it runs to the delegate's end; with
        // convergeIndex {0, 3, 7} and 10 delegate rows, row 2 ends at 10 and row 1 at 7.
        return row < convergeIndex.length - 1 ?
                getRowIndex(row + 1) :
                delegate.getRowSize();
    }

    @Override
    public int getColumnSize() {
        // Width is the delegate's; group and summary columns keep their delegate column numbers.
        return delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        // One row per group, whatever the delegate's row count.
        return convergeIndex.length;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        if (isGroupCol(column)) {
            // Group columns compare the values at the two groups' first delegate rows through the
            // delegate's own ordering.
            return delegate.compareValue(column, getRowIndex(row1), getRowIndex(row2));
        }
        //不能使用Summary计算比较的，需要采用getObject()方式
        return CompareUtils.compare(getObject(row1, column), getObject(row2, column));
    }

    @Override
    public boolean getBoolean(int row, int column) {
        // A group column reads its group's first delegate row directly and runs no summary.
        if (isGroupCol(column)) {
            return delegate.getBoolean(getRowIndex(row), column);
        }
        // Position among the summary columns, used to pick the matching operation from groupInfo.
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        // Feeds the delegate rows of the run in order, each wrapped as a point of delegate, row
        // and column. The builder is reassigned because addElement returns the builder to continue
        // with. An empty run, where two start rows are equal, adds nothing, so the result is
        // whatever the builder gives with no elements. Example: with {0, 3, 7}, row 1 feeds
        // delegate rows 3, 4, 5 and 6.
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getBoolean();
    }

    @Override
    public int getInt(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getInt(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        // The summary steps are the same as in getBoolean; only the final read from the builder
        // differs by type.
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getInt();
    }

    @Override
    public long getLong(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getLong(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getLong();
    }

    @Override
    public float getFloat(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getFloat(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getFloat();
    }

    @Override
    public double getDouble(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getDouble(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getDouble();
    }

    @Override
    public String getString(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getString(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getString();
    }

    @Override
    public Date getDate(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getDate(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getDate();
    }

    @Override
    public Time getTime(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getTime(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getTime();
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getTimestamp(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        return summaryBuilder.getTimestamp();
    }

    @Override
    public Object getObject(int row, int column) {
        if (isGroupCol(column)) {
            return delegate.getObject(getRowIndex(row), column);
        }
        int summaryIndex = groupOrSummaryIndex[column];
        // Unlike every typed getter, which uses getSummaryBuilder, getObject asks the operation
        // for getObjectSummaryBuilder; compareValue relies on this path for summary columns.
        SummaryBuilder summaryBuilder = groupInfo.getOperation(summaryIndex).getObjectSummaryBuilder();
        int endRow = getEndRow(row);
        for (int cursorRow = getRowIndex(row); cursorRow < endRow; cursorRow++) {
            summaryBuilder = summaryBuilder.addElement(new DataModelPointSummaryObject(delegate, cursorRow, column));
        }
        // The boxed summary result returned here is what compareValue hands to
        // CompareUtils.compare for summary columns.
        return summaryBuilder.getObject();
    }
}
