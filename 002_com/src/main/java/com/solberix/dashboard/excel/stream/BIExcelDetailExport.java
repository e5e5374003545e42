package com.solberix.dashboard.excel.stream;

/**
 * The producer side of a streamed detail export: initCell turns the rows of the result into cell
 * data and hands them to the stream the exporting thread reads.
 */
public interface BIExcelDetailExport {
    void initCell();
}
