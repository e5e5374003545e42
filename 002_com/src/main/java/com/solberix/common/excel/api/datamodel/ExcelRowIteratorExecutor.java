/*
 * Declares one call that yields fields paired with a row iterator, possibly failing.
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.common.exception.FineEngineException;

/**
 * excel读取row迭代器生成器
 */
public interface ExcelRowIteratorExecutor {
	ExcelFieldRowIterator getExcelFieldRowIterator() throws FineEngineException;
}
