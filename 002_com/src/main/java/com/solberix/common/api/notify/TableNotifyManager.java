/*
 * Singleton broadcaster that passes lists of changed tables to registered FineSourceChangeListener
 * instances. Both public notify methods lead into notifyAllListeners, which logs the list and then
 * calls listeners in the order they were added. clear removes every listener, so listeners must be
 * added again before later notifications reach anyone.
 */
package com.solberix.common.api.notify;

import com.solberix.burger.api.bean.configuration.notify.NotifyTableBean;
import com.solberix.common.api.vo.table.TableChangeDTO;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public enum TableNotifyManager {
    INSTANCE;

    private List<FineSourceChangeListener> listeners = new ArrayList<FineSourceChangeListener>();

    public void tableNotify(List<NotifyTableBean> tableNames) {
        notifyAllListeners(tableNames);
    }

    /**
     * Hands on the tables that a configuration change affected.
     */
    public void tableNotifyChanges(List<TableChangeDTO> tables) {
        // Each DTO becomes a bean of its table name and show name, in list order; an empty list
        // still logs and still calls every listener.
        notifyAllListeners(tables.stream().map(table -> new NotifyTableBean(table.getTableName(), table.getTableShowName()))
                .collect(Collectors.toList()));
    }

    public void addListener(FineSourceChangeListener listener) {
        listeners.add(listener);
    }

    public void clear(){
        listeners.clear();
    }


    private void notifyAllListeners(List<NotifyTableBean> tableNames) {
        FineLoggerFactory.getLogger().info(String.format("dataSource listener execute start,table [%s] changed ", tableNames));

        for (FineSourceChangeListener listener : listeners) {
            try {
                listener.event(tableNames);
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error(e, "error in notify tables: {}", tableNames);
            }
        }
    }
}
