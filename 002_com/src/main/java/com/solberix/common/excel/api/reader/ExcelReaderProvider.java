/*
 * Supplies a whole-file ExcelReader for each supported file type, used by
 * ExcelReaderManager.createReader.
 */
package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.context.ExcelReadContext;

/**
 * 按文件类型提供excel读取者
 */
public interface ExcelReaderProvider {
	ExcelReader getXlsxReader(ExcelReadItem excelReadItem, ExcelReadContext context);
	
	ExcelReader getXlsReader(ExcelReadItem excelReadItem, ExcelReadContext context);
	
	ExcelReader getCsvReader(ExcelReadItem excelReadItem, ExcelReadContext context);
}
