/*
 * Streams rows from several Excel items in order through one RowIterator, without loading them
 * completely. The iterator opens each item's ExcelDataIterator only when the previous one is used
 * up. For each file it recomputes the column offsets from that file's header names, and it
 * converts each row to the output field types. Callers open it first, call next only after hasNext
 * returns true, and close it at the end. The rows already returned are counted across files, so
 * each new file is asked only for the remaining limit.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.api.model.RowIterator;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.api.datamodel.ExcelFieldRowIterator;
import com.solberix.common.excel.impl.data.ExcelDataHelper;
import com.solberix.common.excel.impl.data.ExcelDataIterator;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.fr.log.FineLoggerFactory;

import java.util.Arrays;
import java.util.List;

public class FieldConstantExcelRowIteratorExecutor extends AbstractExcelRowIteratorExecutor {

    private final ExcelDataHelper<ExcelDataIterator> helper;
    private List<ExcelField> outputFields;

    public FieldConstantExcelRowIteratorExecutor(ExcelDataHelper<ExcelDataIterator> helper, List<ExcelField> outputFields, int rowLimit, ExcelItem... excelItems) {
        super(rowLimit, excelItems);
        this.helper = helper;
        this.outputFields = outputFields;
    }

    @Override
    public ExcelFieldRowIterator getExcelFieldRowIterator() throws FineEngineException {
        // Each call builds a fresh anonymous iterator with its own file index, offsets and row
        // count.
        return new ExcelFieldRowIterator(outputFields, new RowIterator() {
            /**
             * 当前excel文件的数据迭代器
             */
            private ExcelDataIterator dataIterator = null;
            private int[] offset;
            private int currentReaderIndex;
            private int alreadyRowCount = 0;

            @Override
            public void open() {
                // Starting at -1 lets moveToNext's increment land on the first item, index 0.
                this.currentReaderIndex = -1;
                this.dataIterator = moveToNext();
            }

            @Override
            public boolean hasNext() {
                // The index reaches the item count only after moveToNext has gone past the last
                // item, which ends iteration.
                if (this.currentReaderIndex < getExcelItems().length) {
                    // 到最后不做切换操作
                    if (null == this.dataIterator) {
                        // 异常情况, 继续next
                        this.dataIterator = moveToNext();
                        // A file that failed to open returns null; checking again advances the
                        // index, so the recursion stops once all items are passed.
                        return hasNext();
                    }
                    if (this.dataIterator.hasNext()) {
                        return true;
                    } else {
                        // moveToNext closes the used-up iterator before the next file is opened.
                        this.dataIterator = moveToNext();
                        // A following file with no rows, or one that failed to open, is skipped by
                        // checking again, which moves on to the file after it.
                        return hasNext();
                    }
                } else {
                    // 到最后了
                    return false;
                }
            }

            private ExcelDataIterator moveToNext() {
                closeCurrent();
                this.currentReaderIndex ++;
                // The allowance uses rows already handed out by next; for example, limit 50 with
                // 20 returned lets the next file give 30.
                int remainLimit = getRemainRowLimit(alreadyRowCount);
                // Once the limit is reached, no further file is opened; null is returned, and
                // hasNext keeps advancing until it is past the last item.
                if (this.currentReaderIndex < getExcelItems().length && !isOutOfRowLimit(alreadyRowCount)) {
                    try {
                        ExcelDataIterator dataIterator = helper.getData(getExcelItems()[this.currentReaderIndex], remainLimit);
                        dataIterator.open();
                        // Offsets are rebuilt for each file, because each file's header can order
                        // its columns differently; matching is by name.
                        offset = getOffset(outputFields,
                                createTreatedFieldsIgnoreType(dataIterator.getColumnNames()));
                        return dataIterator;
                    } catch (FineEngineException e) {
                        // Failures are logged and turned into null, so hasNext skips that file
                        // instead of failing the whole iteration.
                        FineLoggerFactory.getLogger().error("executing error in move to next excelDataIterator: {}", e.getMessage());
                        return null;
                    } catch (Throwable e) {
                        FineLoggerFactory.getLogger().error("unexpect error in move to next excelDataIterator: {}", e.getMessage());
                        return null;
                    }
                }
                return null;
            }

            private List<ExcelField> createTreatedFieldsIgnoreType(String[] columnNames) {
                String[] originColumnNames = ExcelFieldsHelper.getColumnNamesWithTrim(columnNames);
                String[] treatedColumnNames = ExcelFieldsHelper.getTreatedFieldNames(originColumnNames);
                // 忽略原始类型，统一指定字段类型
                int[] types = new int[treatedColumnNames.length];
                // Every column gets the same fixed type code 16, so matching depends only on names
                // and conversion is left to the output field type.
                Arrays.fill(types, 16);
                return ExcelFieldsHelper.createFields(originColumnNames, treatedColumnNames, types);
            }

            @Override
            public Object[] next() {
                // This count is what limits the next file; within one file, only the helper's
                // requested limit bounds the rows.
                alreadyRowCount = alreadyRowCount + 1;
                return getNextValue(dataIterator.next());
            }

            private Object[] getNextValue(Object[] next) {
                // A row has one slot per output field, in output field order.
                Object[] rowData = new Object[offset.length];
                for (int i = 0; i < offset.length; i++) {
                    int columnIndex = offset[i];
                    Object value = null;
                    // An unmatched field (-1) or a row shorter than the header gives null, which
                    // is still converted with the output field's type.
                    if (columnIndex >= 0 && columnIndex < next.length) {
                        value = next[columnIndex];
                    }
                    rowData[i] = ExcelUtils.trans2OutputValue(value, outputFields.get(i).getFieldType());

                }
                return rowData;
            }



            @Override
            public void close() {
                // Resetting the index to -1 lets a later open start again from the first item.
                currentReaderIndex = -1;
                closeCurrent();
            }

            private void closeCurrent() {
                if (null != this.dataIterator) {
                    this.dataIterator.close();
                }
            }
        });

    }

    @Override
    protected boolean isFieldMatch(ExcelField treatedField, ExcelField outputField) {
        // Uses the same name-based matching as the whole-data executor, so both paths map columns
        // alike.
        return ExcelFieldsHelper.isFieldNameEmptyMatch(treatedField, outputField);
    }
}
