package com.solberix.common.impl.notify;

import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The tables an edited table uses, from the business configuration: the table itself and every
 * table it is built on, directly or through other tables, by name.
 */
public class ConfTableFatherProvider extends FineTableSourceChangeListener.Provider {

    @Override
    protected Set<String> getUsingFartherTableNames(String tableName) {
        Set<String> names = new LinkedHashSet<>();
        Deque<TableBO> toVisit = new ArrayDeque<>();
        // An unknown name starts no walk; the result is then just the name itself.
        ConfManager.tableOfName(tableName).ifPresent(toVisit::add);
        while (!toVisit.isEmpty()) {
            TableBO table = toVisit.poll();
            // The set of names also records visits, so a table reached twice, or through a cycle,
            // is expanded once. Tables are visited breadth first.
            if (names.add(table.getTableName())) {
                toVisit.addAll(table.getBaseTablesBO());
            }
        }
        // a removed table is no longer configured, and its editors are still told of it
        names.add(tableName);
        return names;
    }
}
