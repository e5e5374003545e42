/*
 * Holds the Excel items and row limit shared by all executors, and provides row-limit arithmetic
 * plus mapping of output fields to column positions. getOffset returns, for each output field in
 * order, the index of the first treated field that the subclass's isFieldMatch accepts, or -1.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public abstract class AbstractExcelExecutor {

    /**
     * excel文件
     */
    private final ExcelItem[] excelItems;

    /**
     * 行数上限
     */
    private final int rowLimit;

    public AbstractExcelExecutor(int rowLimit, ExcelItem... excelItems) {
        this.excelItems = excelItems;
        this.rowLimit = rowLimit;
    }

    protected ExcelItem[] getExcelItems() {
        return excelItems;
    }

    protected int getRowLimit() {
        return rowLimit;
    }


    /**
     * 是否已经超出行数限制
     *
     * @param rowCount 已读取的行数
     * @return 是否溢出
     */
    protected boolean isOutOfRowLimit(int rowCount) {
        // A limit of zero or below means unlimited; with limit 100, 99 rows read is false and 100
        // is true.
        return getRowLimit() > 0 && rowCount >= getRowLimit();
    }

    /**
     * 剩余的允许取值行数
     *
     * @param rowCount 已读取的行数
     * @return 剩余行数
     */
    protected int getRemainRowLimit(int rowCount) {
        // With limit 100 and 30 rows read, this gives 70; a non-positive limit is passed through
        // unchanged.
        return getRowLimit() > 0 ? (getRowLimit() - rowCount) : getRowLimit();
    }

    //数据所在的位置
    protected int[] getOffset(List<ExcelField> outputFields, List<ExcelField> treatedFields) {
        if (CollectionUtils.isNotEmpty(outputFields)) {
            // The result has one entry per output field, in output order; two output fields
            // matching the same treated field get the same index.
            return outputFields.stream().mapToInt(outputField -> getIndex(treatedFields, outputField)).toArray();
        } else {
            // Null or empty output fields give an empty array, so no column can be mapped.
            return new int[]{};
        }
    }

    private int getIndex(List<ExcelField> treatedFields, ExcelField outputFields) {
        if (null != outputFields && null != treatedFields) {
            for (int i = 0; i < treatedFields.size(); i++) {
                // The first match wins; a null list, a null field or no match returns -1.
                if (isFieldMatch(treatedFields.get(i), outputFields)) {
                    return i;
                }
            }
        }
        return -1;
    }

    //field是否相同
    protected abstract boolean isFieldMatch(ExcelField treatedField, ExcelField outputField);


}
