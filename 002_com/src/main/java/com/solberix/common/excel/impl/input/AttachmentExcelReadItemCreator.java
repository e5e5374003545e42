/*
 * Implements ExcelReadItemCreator by passing every ExcelItem to AttachmentExcelReadItem.create, so
 * reads go through the attachment provider.
 */
package com.solberix.common.excel.impl.input;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

public class AttachmentExcelReadItemCreator implements ExcelReadItemCreator {

    @Override
    public ExcelReadItem createReadItem(ExcelItem excelItem) {
        return AttachmentExcelReadItem.create(excelItem);
    }
}
