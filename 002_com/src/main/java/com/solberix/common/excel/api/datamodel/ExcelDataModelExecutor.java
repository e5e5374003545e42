/*
 * Declares one call that builds Excel fields together with their data model, possibly failing with
 * FineEngineException.
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.common.exception.FineEngineException;

/**
 * 根据excel构建excelfield和datamodel
 */
public interface ExcelDataModelExecutor {
	ExcelFieldData getExcelFieldData() throws FineEngineException;
}
