/*
 * Checks the performance recording service. Records are collected only between start and stop of
 * FinePerformServiceImpl, are read back with their fields, and export to an Excel sheet with a
 * first row followed by one row per record. The service is a shared singleton, so recording state
 * carries from one test to the next.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformAnalysisService;
import com.solberix.api.perform.PerformRecord;
import com.solberix.api.perform.PerformRecordBuilder;
import com.solberix.dashboard.impl.service.FinePerformServiceImpl;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PerformAnalysisServiceImplTest {
    /**
     * One instance shared by both tests, so recording state left by one test is seen by the other.
     */
    private static final PerformAnalysisService SERVICE = PerformAnalysisFactory.INSTANCE.get();

    private static PerformRecord record(String event, int rows) {
        return new PerformRecordBuilder().setUser("alice").setEvent(event).setRow(rows)
                .setStartTime(10).setEndTime(25).setQuery("select 1").build();
    }

    @Test
    public void recordsBetweenStartAndStopAreExported() throws Exception {
        FinePerformServiceImpl perform = new FinePerformServiceImpl();
        // Inserted before start, so it must not be among the records read back.
        SERVICE.insert(record("before", 1));
        perform.start();
        assertTrue(SERVICE.isBegin());
        SERVICE.insert(record("query", 7));
        perform.stop();
        // Inserted after stop, so it must not be collected either.
        SERVICE.insert(record("after", 2));
        assertFalse(SERVICE.isBegin());

        List<PerformRecord> records = SERVICE.get();
        // Only the "query" record, made inside the window, is expected.
        assertEquals(1, records.size());
        assertEquals("query", records.get(0).getEvent());
        assertEquals(7, records.get(0).getRow());
        assertEquals("alice", records.get(0).getUser());

        SXSSFWorkbook workbook = SERVICE.exportExcel();
        SXSSFSheet sheet = workbook.getSheet(PerformAnalysisExport.SHEET_NAME);
        // Rows 0 and 1 exist and row 2 is absent: one row ahead of the single record's row.
        assertNotNull(sheet.getRow(0));
        assertNotNull(sheet.getRow(1));
        assertEquals(null, sheet.getRow(2));
        // Releases the temporary files that back the streamed workbook.
        workbook.dispose();
    }

    @Test
    public void beginStartsFromAnEmptyStore() throws Exception {
        SERVICE.begin();
        SERVICE.insert(record("old", 1));
        // The second begin must drop the record inserted after the first one.
        SERVICE.begin();
        assertTrue(SERVICE.get().isEmpty());
    }
}
