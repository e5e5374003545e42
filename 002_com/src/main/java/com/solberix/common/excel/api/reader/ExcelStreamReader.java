package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.result.ExcelReadIteratedResult;

/**
 * excel流式读取
 *
 * @description excel流式读取者
 */
public interface ExcelStreamReader {
	/**
	 * 关闭流
	 */
	void close();
	
	/**
	 * 下一页是否存在
	 *
	 * @return true -> 存在
	 * @throws ExcelReaderException excel读取异常
	 */
	boolean ready() throws ExcelReaderException;
	
	/**
	 * 获取流式结果
	 * 异常处理：用ready来判断的话，不会出异常，没有数据会返回null
	 *
	 * @return 流式结果
	 * @throws ExcelReaderException excel读取异常
	 */
	ExcelReadIteratedResult getStreamResult() throws ExcelReaderException;
}
