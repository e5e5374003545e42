/*
 * Checks that the update schedule runs each table load after the loads it depends on, yet returns
 * results in the order the loads were given. Each TableLoad appends its table name to a shared log
 * when it runs, so the log shows the run order.
 */
package com.solberix.schedule;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdateScheduleImpTest {

    /** A table load that records when it ran. */
    private static class TableLoad extends AbstractScheduleLoad<String, TableLoad> {
        private final String table;
        /**
         * Shared by all loads of a test. A thread-safe list is passed in so appends stay
         * consistent if loads run on other threads.
         */
        private final List<String> log;

        TableLoad(String table, List<String> log) {
            this.table = table;
            this.log = log;
        }

        @Override
        public String load() {
            log.add(table);
            return table + " loaded";
        }
    }

    @Test
    public void tablesLoadAfterTheTablesTheyAreBuiltOn() {
        List<String> log = new CopyOnWriteArrayList<>();
        TableLoad orders = new TableLoad("orders", log);
        TableLoad customers = new TableLoad("customers", log);
        TableLoad regions = new TableLoad("regions", log);
        TableLoad report = new TableLoad("report", log);
        // Dependency graph: report needs orders and customers, and both of those need regions.
        // Loads missing from the map depend on nothing.
        Map<TableLoad, Set<TableLoad>> builtOn = new HashMap<>();
        builtOn.put(report, new HashSet<>(Arrays.asList(orders, customers)));
        builtOn.put(customers, Collections.singleton(regions));
        builtOn.put(orders, Collections.singleton(regions));

        List<String> results = UpdateFactory.schedule().schedule(Arrays.asList(report, orders, customers, regions),
                load -> builtOn.getOrDefault(load, Collections.emptySet()));

        // Results follow the input list, not the run order.
        assertEquals(Arrays.asList("report loaded", "orders loaded", "customers loaded", "regions loaded"), results);
        assertEquals(4, log.size());
        // regions must run first and report last. orders and customers may run in either order
        // between them, so the test checks only that both ran.
        assertEquals("regions", log.get(0));
        assertEquals("report", log.get(3));
        assertTrue(log.containsAll(Arrays.asList("orders", "customers")));
    }
}
