/*
 * Base for executors that hand rows out one by one; it only passes the row limit and Excel items
 * to the shared base.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.common.excel.api.datamodel.ExcelRowIteratorExecutor;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

public abstract class AbstractExcelRowIteratorExecutor extends AbstractExcelExecutor implements ExcelRowIteratorExecutor {


    public AbstractExcelRowIteratorExecutor(int rowLimit, ExcelItem... excelItems) {
        super(rowLimit, excelItems);
    }

}
