/*
 * Updates tables in batches. loadAll makes one TableLoad per id and passes them to the scheduler
 * from UpdateFactory, together with a function that gives each load the loads of its base tables
 * in the same batch. It then notifies listeners about the loaded tables and the ids that
 * getChildTableIds returns for them. Each load reads all rows of its table's entity into memory
 * and writes them to the cache database under the table's entity alias. It then stamps a single
 * timestamp on the entry info, the published table and the update-time record, and returns the
 * table id.
 */
package com.fr.engine.distribute.local.scheduler.load;

import com.fr.engine.bi.config.scheduler.update.conf.TableUpdateTimeConfStore;
import com.fr.engine.bi.config.scheduler.update.conf.TableUpdateTimeRecord;
import com.fr.log.FineLoggerFactory;
import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.burger.api.bean.configuration.notify.NotifyTableBean;
import com.solberix.common.api.datasource.entity.build.EntityCreateContextBuilder;
import com.solberix.common.api.notify.TableNotifyManager;
import com.solberix.common.impl.cell.conf.ConfTableCellConfProvider;
import com.solberix.common.impl.datasource.entity.ExtractedTableEntity;
import com.solberix.common.impl.datasource.entity.build.DirectTableEntityCreator;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.exception.EngineException;
import com.solberix.schedule.AbstractScheduleLoad;
import com.solberix.schedule.UpdateFactory;
import com.solberix.spider.client.TableLocation;
import com.solberix.spider.client.TableOperateFactory;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.schedule.TableUpdateTimeConfStoreDelegate;
import com.solberix.spider.direct.ExecuteContext;
import com.solberix.spider.utils.FieldUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.sql.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The update of one table: reads its rows from its source, writes them to the extracted store,
 * publishes the table for analysis with its new data update time and records that time. The
 * tables it is built on are loaded before it.
 */
public class TableLoad extends AbstractScheduleLoad<String, TableLoad> {
    /**
     * The table this load updates; load returns it as its result, so the scheduler's result is a
     * list of table ids.
     */
    private final String tableId;

    public TableLoad(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Loads the tables, each after the tables it is built on, then tells the listeners which tables
     * changed: the loaded ones and the tables built on them.
     */
    public static List<String> loadAll(Collection<String> tableIds) {
        // Keyed by table id so that base-table ids can be mapped back to their loads;
        // LinkedHashMap keeps the order in which the ids were given, and a repeated id leaves only
        // one load.
        Map<String, TableLoad> loads = new LinkedHashMap<>();
        tableIds.forEach(id -> loads.put(id, new TableLoad(id)));
        // Base tables outside this batch are dropped by the containsKey filter and are not loaded.
        // Example: with ids A and B, where B is built on A and C, B's dependency set is {load of
        // A}, and A's set holds only its own base tables that are in the batch.
        List<String> loaded = UpdateFactory.schedule().schedule(new ArrayList<>(loads.values()),
                load -> ConfManager.table(load.tableId).getBaseTablesBO().stream()
                        .map(TableBO::getTableId).filter(loads::containsKey).map(loads::get).collect(Collectors.toSet()));
        // Loaded ids come first, in their order; a child id that was itself loaded is kept only
        // once.
        Set<String> changed = new LinkedHashSet<>(loaded);
        changed.addAll(new ConfTableCellConfProvider().getChildTableIds(loaded));
        // Each changed id is looked up again for its table name and transfer name, and the
        // listeners receive one bean per table in a single call.
        TableNotifyManager.INSTANCE.tableNotify(changed.stream().map(ConfManager::table)
                .map(table -> new NotifyTableBean(table.getTableName(), table.getTransferName())).collect(Collectors.toList()));
        // Returns only the loaded ids, not the child tables that were included in the notice.
        return loaded;
    }

    @Override
    public String load() {
        try {
            TableBO table = ConfManager.table(tableId);
            // A table without entry info or field info stops here with an EngineException, which
            // the catch at the end wraps again with the table id.
            EntryInfo entryInfo = table.getEntryInfo().orElseThrow(() -> new EngineException("table " + tableId + " is absent"));
            FieldInfo fieldInfo = table.getTableFieldsBO().getFieldInfo().orElseThrow(() -> new EngineException("fields of table " + tableId + " are absent"));
            // The entity is built directly from the table's source, and the result is cast to
            // SourceEntity to reach its data model and fields.
            SourceEntity entity = (SourceEntity) new DirectTableEntityCreator().create(tableId, new EntityCreateContextBuilder()
                    .setConfProvider(EntityCreatorConfProviderHelper.createForCommon()).build()).get();
            DataModel model = entity.getDataModel();
            List<Field> fields = entity.getFields();
            List<Object[]> rows = new ArrayList<>();
            // Copies the whole data model into memory, one Object array per row, so memory use
            // grows with the table's row count.
            for (int r = 0; r < model.getRowSize(); r++) {
                Object[] row = new Object[fields.size()];
                // Each cell is read by column index, so model column c must correspond to field c.
                for (int c = 0; c < row.length; c++) {
                    row[c] = model.getObject(r, c);
                }
                rows.add(row);
            }
            // Column names join the entity alias with each field name in field order, matching the
            // order of cells in every row.
            TableOperateFactory.create().write(new TableLocation(ExecuteContext.getCacheDBName(), FieldUtils.createEntityAlias(tableId)),
                    fields.stream().map(field -> ExtractedTableEntity.getColumnName(entity.getAlias(), field.getName())).collect(Collectors.toList()), rows);
            // One timestamp is used for the entry info, the published table and the stored record,
            // so all three show the same update time.
            long now = System.currentTimeMillis();
            EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfo).getEntryInfoModifier(entryInfo).updateEntryInfoDataUpdateTime(now);
            // The table is looked up again by its entry info after the time update; that object is
            // published for analysis, and its field info is saved to analysis right after.
            TableBO published = ConfManager.table(entryInfo);
            published.updateForAnalysis();
            ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
            published.refreshDataUpdateTime(now);
            TableUpdateTimeConfStoreDelegate times = new TableUpdateTimeConfStoreDelegate(TableUpdateTimeConfStore.getInstance());
            TableUpdateTimeRecord last = times.get(tableId);
            // The previous current time becomes the new last time, and now becomes current.
            // Example: a record with current time T1 that is updated at T2 is stored as last T1,
            // current T2. On a table's first update there is no record, so the last time is null.
            times.put(tableId, new TableUpdateTimeRecord(tableId, last == null ? null : last.getCurrent_update_time(), new Date(now)));
            FineLoggerFactory.getLogger().info("table {} updated: {} rows", entryInfo.getAlias(), rows.size());
            return tableId;
        } catch (Exception e) {
            // Every failure, including the EngineExceptions thrown above, is rethrown as an
            // EngineException that carries the table id, the message and the cause.
            throw new EngineException("update of table " + tableId + " failed: " + e.getMessage(), e);
        }
    }
}
