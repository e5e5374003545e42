/*
 * Supplies a paged ExcelStreamReader for each supported file type, used by
 * ExcelReaderManager.createStreamReader.
 */
package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.context.ExcelReadContext;

/**
 * 按文件类型提供excel流式读取者
 */
public interface ExcelStreamReaderProvider {
	ExcelStreamReader getXlsxReader(ExcelReadItem excelReadItem, ExcelReadContext context);
	
	ExcelStreamReader getXlsReader(ExcelReadItem excelReadItem, ExcelReadContext context);
	
	ExcelStreamReader getCsvReader(ExcelReadItem excelReadItem, ExcelReadContext context);
}
