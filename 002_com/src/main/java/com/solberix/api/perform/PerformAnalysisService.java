/*
 * Contract for collecting PerformRecord entries: per-caller session info, a begin and stop switch
 * with isBegin, insertion, clearing, reading back, and export as a streaming POI workbook.
 */
package com.solberix.api.perform;

import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.List;

public interface PerformAnalysisService {

    void setSessionInfo(PerformSessionInfo sessionInfo);

    void clearSessionInfo();

    boolean isBegin();

    void begin();

    void insert(PerformRecord record);

    void stop();

    void clear();

    List<PerformRecord> get() throws Exception;

    SXSSFWorkbook exportExcel() throws Exception;

}
