package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;

/**
 * excel读取接口
 * 可以指定文件讀取，也可以流式讀取（分頁指定）
 * 前者简单，后者复杂，但是可以支持性能，内存的优化配置
 *
 * @description excel读取者
 */
public interface ExcelReader {
	/**
	 * 一次性读取
	 * 一次性读取excel
	 *
	 * @throws ExcelReaderException 读取异常
	 */
	void read() throws ExcelReaderException;
	
	/**
	 * 获取读取结果
	 *
	 * @return 读取结果
	 * @throws ExcelReaderException excel读取异常
	 */
	ExcelReadResult getResult() throws ExcelReaderException;
}
