/*
 * Picks a reader by file-name suffix, ignoring case. createReader uses the whole-file provider and
 * createStreamReader uses the streaming provider. Both apply the same three-way check and reject
 * any other suffix. The two providers are single shared instances held by the enum singleton.
 */
package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.exception.ExcelFileTypeException;
import com.solberix.common.excel.impl.reader.provider.LegacyExcelReaderProvider;
import com.solberix.common.excel.impl.reader.provider.StreamExcelReaderProvider;
import com.fr.locale.InterProviderFactory;

/**
 * 按文件后缀选择excel读取者
 */
public enum ExcelReaderManager {
	INSTANCE;
	private static final String XLS = ".xls";
	private static final String XLSX = ".xlsx";
	private static final String CSV = ".csv";
	/**
	 * Resolved once, when the enum is initialized, so it keeps the locale active at that time.
	 */
	private static final String ERROR_MSG = InterProviderFactory.getProvider().getLocText("BI-Conf_Excel_Type_Error_Msg");
	private ExcelReaderProvider excelReaderProvider = new LegacyExcelReaderProvider();
	private ExcelStreamReaderProvider excelStreamReaderProvider = new StreamExcelReaderProvider();
	
	public ExcelReader createReader(ExcelReadItem item, ExcelReadContext context) throws ExcelFileTypeException {
		// Lowercasing makes "Report.XLSX" become "report.xlsx", which fails the ".xls" test and
		// matches ".xlsx". A null name throws NullPointerException.
		String filename = item.getExcelName().toLowerCase();
		if (filename.endsWith(XLS)) {
			return excelReaderProvider.getXlsReader(item, context);
		} else if (filename.endsWith(XLSX)) {
			return excelReaderProvider.getXlsxReader(item, context);
		} else if (filename.endsWith(CSV)) {
			return excelReaderProvider.getCsvReader(item, context);
		} else {
			// An unrecognized suffix such as "data.txt", or a name with no suffix, fails here
			// before any provider is called.
			throw new ExcelFileTypeException(ERROR_MSG);
		}
	}
	
	/**
	 * Mirrors createReader, so a suffix added to one method must also be added to the other.
	 */
	public ExcelStreamReader createStreamReader(ExcelReadItem item, ExcelReadContext context) throws ExcelFileTypeException {
		String filename = item.getExcelName().toLowerCase();
		if (filename.endsWith(XLS)) {
			return excelStreamReaderProvider.getXlsReader(item, context);
		} else if (filename.endsWith(XLSX)) {
			return excelStreamReaderProvider.getXlsxReader(item, context);
		} else if (filename.endsWith(CSV)) {
			return excelStreamReaderProvider.getCsvReader(item, context);
		} else {
			throw new ExcelFileTypeException(ERROR_MSG);
		}
	}
}
