/*
 * Contract for a fully loaded read result: an ordered list of sheets, each exposing its info,
 * column names, all row arrays and a merged-cell map. Both levels are Serializable and declare a
 * covariant clone, so copies need no cast.
 */
package com.solberix.common.excel.api.reader.result;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 说明：EXCEL文件读取的结果,存放EXCEL文件的结构信息和数据信息
 */
public interface ExcelReadResult extends Serializable, Cloneable{
    List<Sheet> getSheets();

    ExcelReadResult clone();

    /**
     * 说明：EXCEL表中一个Sheet的结构信息和数据信息
     */
    interface Sheet extends Serializable, Cloneable{
        ExcelReadSheetInfo getSheetInfo();
        String[] getColumnNames();
        List<Object[]> getData();

        Map<ExcelColumnRow, ExcelColumnRow> getMergeInfos();

        Sheet clone();
    }
}
