/*
 * Declares one factory method that turns an ExcelItem into an ExcelReadItem for reading.
 */
package com.solberix.common.excel.impl.input;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

public interface ExcelReadItemCreator {

    ExcelReadItem createReadItem(ExcelItem excelItem);

}
