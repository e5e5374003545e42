/*
 * Gives table-level access to configuration held in a session config bundle. It builds TableBOImpl
 * handles from a table id or an entry info, and it turns table names into ids through the bundle's
 * id-name translator. It reads entry-info maps from either the common or the analysis session
 * manager, and it bulk-saves entry infos while holding a shared table lock. The only state is the
 * bundle, and every method reaches its data through configBundle.getManagerBundle(), so whatever
 * sessions that bundle currently holds decide what each call sees. The two bulk-update methods
 * follow the same locking steps and differ only in which manager's entry-info session receives the
 * save.
 */
package com.solberix.spider.conf.internalimp.bo.table;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.bo.table.TablesBO;
import com.solberix.utils.CollectionUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class TablesBOImpl implements TablesBO {
    /**
     * Every lookup and save goes through this bundle, and it is also passed to each TableBOImpl
     * this class creates.
     */
    protected SessionConfigBundle configBundle;

    public TablesBOImpl(SessionConfigBundle configBundle) {
        this.configBundle = configBundle;
    }

    @Override
    public TableBO table(String tableId) {
        return new TableBOImpl(tableId, configBundle);
    }

    @Override
    public TableBO table(EntryInfo entryInfo) {
        return new TableBOImpl(entryInfo, configBundle);
    }

    @Override
    public String getTableTransferName(String tableName) {
        return configBundle.getManagerBundle().getCommon().getTransnameSession().getTableTransByName(tableName);
    }

    @Override
    public Optional<TableBO> tableOfName(String tableName) {
        // The translator gives null for a name it does not know, and that null is turned into an
        // empty Optional before any handle is built.
        String tableId = configBundle.getManagerBundle().getIdNameTranslator().getTableId(tableName);
        if (tableId == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(table(tableId));
    }

    @Override
    public List<TableBO> getAllTableBO() {
        Map<String, EntryInfo> infoMap = configBundle.getManagerBundle().getCommon().getEntryInfoSession().getAll();
        // Each key of the common entry-info map is used as a table id and wrapped in a new
        // TableBOImpl, so the list has one handle per key in the map's iteration order.
        return infoMap.keySet().stream().map(this::table).collect(Collectors.toList());
    }

    @Override
    public boolean updateMass(List<EntryInfo> entryInfos) throws ConfigException {
        // An empty list returns true at once, without taking the table lock or touching the
        // session.
        if (CollectionUtils.isEmpty(entryInfos)) {
            return true;
        }
        FineLock tLock = BOLocksHelper.getTableLock();
        // This stays false until tryLock succeeds, so the finally block releases only a lock this
        // call actually holds, including when the wait times out.
        boolean isLocked = false;
        try {
            // The wait is bounded by the default lock settings rather than blocking without limit.
            isLocked = tLock.tryLock(
                    DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                // A timeout is reported by throwing, so the caller gets a ConfLockedException
                // rather than a false return.
                throw new ConfLockedException("cannot update conf due to lock");
            }
            configBundle.getManagerBundle().getCommon().getEntryInfoSession().saveAll(entryInfos);
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tLock.unlock();
            }
        }
    }

    @Override
    public boolean updateMassForAnalysis(List<EntryInfo> entryInfos) throws ConfigException {
        if (CollectionUtils.isEmpty(entryInfos)) {
            return true;
        }
        FineLock tLock = BOLocksHelper.getTableLock();
        boolean isLocked = false;
        try {
            isLocked = tLock.tryLock(
                    DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME,
                    DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock");
            }
            configBundle.getManagerBundle().getAnalysis().getEntryInfoSession().saveAll(entryInfos);
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tLock.unlock();
            }
        }
    }

    @Override
    public List<TableBO> getAllTableBOForAnalysis() {
        // Handles are built from the analysis map's keys, yet through the same table(String) path
        // as the common tables.
        Map<String, EntryInfo> infoMap = configBundle.getManagerBundle().getAnalysis().getEntryInfoSession().getAll();
        return infoMap.keySet().stream().map(this::table).collect(Collectors.toList());
    }

    @Override
    public Map<String, EntryInfo> getEntryInfoMap() {
        return configBundle.getManagerBundle().getCommon().getEntryInfoSession().getAll();
    }

    @Override
    public Map<String, EntryInfo> getEntryInfoMapForAnalysis() {
        return configBundle.getManagerBundle().getAnalysis().getEntryInfoSession().getAll();
    }

    @Override
    public Optional<String> getTableIdByTableName(String tableName) {
        return Optional.ofNullable(configBundle.getManagerBundle().getIdNameTranslator().getTableId(tableName));
    }

    @Override
    public Optional<String> getTableNameByTableId(String tableId) {
        return Optional.ofNullable(configBundle.getManagerBundle().getIdNameTranslator().getTableName(tableId));
    }

    @Override
    public IdNameTranslator getIdNameTranslator() {
        return configBundle.getManagerBundle().getIdNameTranslator();
    }

    @Override
    public TableBO getTableBOByName(String tableName) {
        // Unlike tableOfName, an unknown name still yields a handle, built with an empty id, so
        // the caller always gets a TableBO back.
        return this.table(this.getTableIdByTableName(tableName).orElse(""));
    }

    @Override
    public Set<String> getAllUnExtractIds() {
        // This set comes from the common manager's analysis mark session, not from the analysis
        // manager.
        return configBundle.getManagerBundle().getCommon().getAnalysisMarkSession().getAllUnExtractIds();
    }
}
