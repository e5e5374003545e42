/*
 * Common entry point that turns an ExcelItem into data of type T. limit is passed into the read
 * context.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

public interface ExcelDataHelper<T> {
    T getData(ExcelItem excelItem, int limit) throws FineEngineException;
}
