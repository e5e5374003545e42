/*
 * Pushes source-table change notices to the clients editing tables that depend on those sources.
 * When a batch of changed tables arrives through event, it takes every table currently being
 * edited from the TableEditNotifier singleton. It asks the injected Provider which parent tables
 * each edited table uses, and keeps only the changed tables among them. For each edited table with
 * at least one match, it sends the display names of the matching tables to that table's clients.
 * It then logs, at debug level, the clients each table reached.
 */
package com.solberix.common.impl.notify;

import com.solberix.burger.api.bean.configuration.notify.NotifyTableBean;
import com.solberix.common.api.notify.FineSourceChangeListener;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class FineTableSourceChangeListener implements FineSourceChangeListener {
    public static abstract class Provider {
        /**
         * Returns the names of the tables that the given table uses; getNeedNotify matches changed
         * tables by exact name against this set and calls contains on it, so it must not be null.
         */
        protected abstract Set<String> getUsingFartherTableNames(String tableName);
    }

    private final Provider provider;

    public FineTableSourceChangeListener(Provider provider) {
        this.provider = provider;
    }

    @Override
    public void event(List<NotifyTableBean> notifyTables) {
        FineLoggerFactory.getLogger().debug("notify tables {} is update to user table editor", notifyTables);
        // Only tables whose stored client list is non-empty come back, so tables nobody is editing
        // are never checked.
        Set<String> editTables = TableEditNotifier.INSTANCE.getEditTables();
        Map<String, List<String>> result = new HashMap<>();
        for (String tableName : editTables) {
            // For example, if edited table t1 uses parents {a, b} and the batch is [a, c], only
            // the bean for a is kept.
            List<NotifyTableBean> shouldNotifyTables = getNeedNotify(notifyTables, tableName);

            if (CollectionUtils.isNotEmpty(shouldNotifyTables)) {
                FineLoggerFactory.getLogger().debug("notify tables {} is update to user editing table {}",
                        shouldNotifyTables, tableName);
                // The returned client ids are collected only for the final debug log; nothing else
                // reads the result map.
                List<String> notifiedClients = TableEditNotifier.INSTANCE.notify(tableName, getMessage(shouldNotifyTables));
                result. put(tableName, notifiedClients);
            }
        }
        FineLoggerFactory.getLogger().debug("table notify success: " + result);
    }

    private List<NotifyTableBean> getNeedNotify(List<NotifyTableBean> notifyTables, String tableName) {
        // The parent set is fetched once per edited table and reused for every bean in the batch.
        Set<String> fatherTables = getUseFatherTable(tableName);
        return notifyTables.stream()
                .filter(Objects::nonNull)
                .filter(i -> fatherTables.contains(i.getTableName()))
                .collect(Collectors.toList());
    }

    @NotNull
    private List<String> getMessage(List<NotifyTableBean> shouldNotifyTables) {
        return shouldNotifyTables.stream()
                .filter(Objects::nonNull)
                .map(NotifyTableBean::getTableShowName)
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
    }

    private Set<String> getUseFatherTable(String tableName) {
        return provider.getUsingFartherTableNames(tableName);
    }
}
