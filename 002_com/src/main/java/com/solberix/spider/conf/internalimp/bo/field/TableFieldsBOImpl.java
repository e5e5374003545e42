/*
 * Gives a per-table view of field configuration. Field info is looked up once from the common and
 * analysis sessions in the constructor and kept in final fields, so later writes by others are not
 * seen. Only isConfigExist rereads the common session. The methods save, saveToAnalysis, update
 * and rename all take the shared lock from BOLocksHelper with a timed tryLock before writing, and
 * release it only if it was acquired. rename edits the entry's escape map, then saves it, then
 * refreshes the transname session that FieldsBOImpl's name lookups read from, and finally mirrors
 * the change to the analysis entry if there is one.
 */
package com.solberix.spider.conf.internalimp.bo.field;

import com.solberix.spider.common.api.datasource.EntryInfoModifier;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.constant.DirectLockConstant;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.FieldConfigAbsentException;
import com.solberix.spider.conf.exception.TableConfigAbsentException;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.ConfigBundle;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.field.TableFieldsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.utils.CompareUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TableFieldsBOImpl implements TableFieldsBO {
    private final String tableId;
    private final Optional<FieldInfo> fieldInfoOptional;
    private final Optional<FieldInfo> analysisFieldInfoOptional;
    private final ManagerBundle managerBundle;
    private final ConfigBundle configBundle;

    public TableFieldsBOImpl(FieldInfo fieldInfo, SessionConfigBundle configBundle) {
        // The field info's entry id serves as the table id, so a null entry id is rejected just
        // like a null field info.
        if (fieldInfo == null || fieldInfo.getEntryId() == null) {
            throw new IllegalArgumentException("tableId can not be null");
        }
        tableId = fieldInfo.getEntryId();
        managerBundle = configBundle.getManagerBundle();
        this.configBundle = configBundle;
        this.fieldInfoOptional = Optional.of(fieldInfo);
        // The analysis copy is always looked up in its own session, even when the common field
        // info is passed in directly.
        this.analysisFieldInfoOptional = Optional.ofNullable(managerBundle.getAnalysis().getFieldSession().find(tableId));

    }
    public TableFieldsBOImpl(String tableId, SessionConfigBundle configBundle) {
        if (tableId == null) {
            throw new IllegalArgumentException("tableId can not be null");
        }
        this.tableId = tableId;
        managerBundle = configBundle.getManagerBundle();
        this.configBundle = configBundle;
        // This is empty when the common session holds no field config for the table.
        this.fieldInfoOptional = Optional.ofNullable(managerBundle.getCommon().getFieldSession().find(tableId));
        this.analysisFieldInfoOptional = Optional.ofNullable(managerBundle.getAnalysis().getFieldSession().find(tableId));
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(){
        return fieldInfoOptional;
    }

    @Override
    public Optional<FieldInfo> getAnalysisAvailableFieldInfo(){
        return analysisFieldInfoOptional;
    }

    @Override
    public Field[] getFields() {
        if (fieldInfoOptional.isPresent()) {
            return fieldInfoOptional.get().getFields();
        }
        // A missing config gives an empty array rather than null, so callers and getField can
        // iterate without a check.
        return new Field[0];
    }
    @Override
    public Field[] getAnalysisAvailableFields() {
        if (analysisFieldInfoOptional.isPresent()) {
            return analysisFieldInfoOptional.get().getFields();
        }
        return new Field[0];
    }

    @Override
    public TableBO getTableBO() {
        return configBundle.table(tableId);
    }

    @Override
    public boolean isConfigExist() {
        // This queries the session again instead of using the stored Optional, so it reflects
        // saves made after construction.
        FieldInfo fieldInfo = managerBundle.getCommon().getFieldSession().find(tableId);
        return fieldInfo != null;
    }
    @Override
    public boolean save() {
        // A lock timeout is logged here and reported as false, whereas update and rename throw
        // ConfLockedException.
        FineLock tfLock = BOLocksHelper.getTFLock();
        boolean isLocked = false;
        try {
            isLocked = tfLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update field conf due to lock" + tableId);
                return false;
            }
            // The IllegalArgumentException still passes through finally, so the lock taken just
            // above is released.
            if (!fieldInfoOptional.isPresent()) {
                throw new IllegalArgumentException("config can not be null");
            }
            managerBundle.getCommon().getFieldSession().save(fieldInfoOptional.get());
            return true;
        } catch (InterruptedException e) {
            // An interrupted wait keeps the interrupt flag and falls through to return false, as nothing was saved.
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            Thread.currentThread().interrupt();
        } finally {
            // The unlock is guarded so that a timed-out or interrupted tryLock never releases a
            // lock this call did not take.
            if (isLocked) {
                tfLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean saveToAnalysis() {
        FineLock tfLock = BOLocksHelper.getTFLock();
        boolean isLocked = false;
        try {
            isLocked = tfLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("failed to update field conf due to lock" + tableId);
                return false;
            }
            if (!fieldInfoOptional.isPresent()) {
                throw new IllegalArgumentException("config can not be null");
            }
            // This writes the common-session snapshot into the analysis session, not the analysis
            // copy held in analysisFieldInfoOptional.
            managerBundle.getAnalysis().getFieldSession().save(fieldInfoOptional.get());
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            Thread.currentThread().interrupt();
        } finally {
            if (isLocked) {
                tfLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean update() throws ConfigException{
        // Here the check runs before locking, so a missing config throws without touching the
        // lock.
        if (!fieldInfoOptional.isPresent()) {
            throw new IllegalArgumentException("config can not be null");
        }
        boolean isLocked = false;
        FineLock tfLock = BOLocksHelper.getTFLock();
        try {
            isLocked = tfLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update field conf due to lock" + tableId);
            }
            TableBO tableBO = getTableBO();
            // Field config may only be updated when the table's own config exists.
            if (!tableBO.isConfigExist()) {
                throw new TableConfigAbsentException(tableId);
            }
            FieldInfo fieldInfo = fieldInfoOptional.get();
            managerBundle.getCommon().getFieldSession().save(fieldInfo);
            // The analysis store is written only for tables that do not extract data. For an
            // extracting table, only the common store changes here.
            if (!tableBO.isExtractData()) {
                managerBundle.getAnalysis().getFieldSession().save(fieldInfo);
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            Thread.currentThread().interrupt();
        } finally {
            if (isLocked) {
                tfLock.unlock();
            }
        }
        return false;
    }

    @Override
    public boolean rename(String originName, String newName) throws ConfigException {
        FineLock tfLock = BOLocksHelper.getTFLock();
        boolean isLocked = false;
        try {
            isLocked = tfLock.tryLock(DirectLockConstant.LockSettings.DEFAULT_WAIT_TIME, DirectLockConstant.LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("failed to update field conf due to lock" + tableId);
            }
            // The old name is matched against the construction-time field snapshot. The escape
            // map, however, is keyed by the field's id, not its name.
            Field field = getField(originName);
            if (field == null) {
                throw new FieldConfigAbsentException(tableId + " " + originName);
            }
            EntryInfoSession entryInfoSession = managerBundle.getCommon().getEntryInfoSession();

            EntryInfo oldEntryInfo = entryInfoSession.find(tableId);
            if (oldEntryInfo == null) {
                throw new TableConfigAbsentException();
            }
            String fieldId = field.getID();
            // The escape change is applied to this entry object before it is saved, so step 1
            // persists the new name.
            updateFieldTransferName(oldEntryInfo, fieldId, newName);
            // 1. 更新配置
            entryInfoSession.save(oldEntryInfo);
            // 2. 更新TableFieldTransferName
            managerBundle.getCommon().getTransnameSession().add(oldEntryInfo);
            // 3. 更新分析的表(如果没有的话啥都不发生)
            updateFieldTransferName(managerBundle.getAnalysis().getEntryInfoSession(), fieldId, newName);
            // The analysis step is skipped when no analysis entry exists, so true does not mean
            // the analysis copy changed.
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            Thread.currentThread().interrupt();
        } finally {
            if (isLocked) {
                tfLock.unlock();
            }
        }
        return false;
    }

    /**
     * Does a linear scan by name. With duplicate names the first match wins, and null means no
     * field has that name.
     */
    private Field getField(String fieldName) {
        Field[] fields = getFields();
        for (Field field : fields) {
            if (CompareUtils.isEqual(field.getName(), fieldName)) {
                return field;
            }
        }
        return null;
    }

    private void updateFieldTransferName(EntryInfoSession session, String fieldId, String newFieldTransferName) {
        // If the session has no entry for the table, nothing is modified or updated.
        EntryInfo entryInfo = session.find(tableId);
        if (entryInfo != null) {
            updateFieldTransferName(entryInfo, fieldId, newFieldTransferName);
            session.update(entryInfo);
        }
    }

    private void updateFieldTransferName(EntryInfo entryInfo, String fieldId, String newFieldTransferName) {
        // The entry's escape map is copied, and the whole map with one key set is passed to
        // updateEscape. For example, {f1=Sales} with f1 renamed to Revenue becomes {f1=Revenue},
        // and an id not in the map is added as a new key.
        Map<String, String> escapeMap = new HashMap<>(entryInfo.getEscapeMap());
        escapeMap.put(fieldId, newFieldTransferName);
        // The modifier comes from the driver chosen for this entry, so how the escape update is
        // stored depends on the entry's kind.
        EntryInfoModifier handler = EntryInfoBasicDriverFactory.INSTANCE
                .getDriver(entryInfo).getEntryInfoModifier(entryInfo);
        handler.updateEscape(escapeMap);

    }

}
