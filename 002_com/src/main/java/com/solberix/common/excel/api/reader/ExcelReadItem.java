package com.solberix.common.excel.api.reader;

import java.io.InputStream;

/**
 * 定义excel解析需要的文件信息
 */
public interface ExcelReadItem {
	/**
	 * 文件id
	 *
	 * @return 文件id
	 */
	String getId();
	
	/**
	 * 文件名
	 *
	 * @return 文件名(包括后缀)
	 */
	String getExcelName();
	
	/**
	 * 文件路径(如果没有的话可以返回null)
	 *
	 * @return path
	 */
	String getPath();
	
	/**
	 * 文件流
	 * 这里的流其实就是文件流的子集
	 *
	 * @return 文件流
	 */
	InputStream getInputStream();
}
