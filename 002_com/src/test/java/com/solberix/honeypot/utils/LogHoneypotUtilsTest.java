/*
 * Checks that error codes recorded through LogHoneypotUtils come back from LogHoneypotServiceImpl,
 * both filtered by a time window and unfiltered.
 */
package com.solberix.honeypot.utils;

import com.solberix.honeypot.entity.LogHoneypotItem;
import com.solberix.honeypot.service.LogHoneypotServiceImpl;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogHoneypotUtilsTest {

    @Test
    public void errorCodesAreRecordedAndReadBackByTime() {
        // The base time is shifted by a multiple of 10,000 taken from the clock, so records left
        // by earlier runs in the same store are unlikely to fall into this window.
        long base = 1_000_000L + (System.nanoTime() % 1000) * 10_000L;
        LogHoneypotUtils.record(base, "11300001");
        LogHoneypotUtils.record(base + 5000L, "11300002");

        // The window ends at base + 5000, yet only the first record is expected, so the end bound
        // is treated as exclusive.
        List<LogHoneypotItem> window = new LogHoneypotServiceImpl().getHoneypotItems(base, base + 5000L);
        assertEquals(1, window.size());
        assertEquals("11300001", window.get(0).getErrorCode());
        assertEquals("E95400", window.get(0).getId());
        assertEquals(Long.valueOf(base), window.get(0).getStartTime());
        List<String> all = new LogHoneypotServiceImpl().getHoneypotItems().stream()
                .map(LogHoneypotItem::getErrorCode).collect(Collectors.toList());
        assertTrue(all.contains("11300001") && all.contains("11300002"));
    }
}
