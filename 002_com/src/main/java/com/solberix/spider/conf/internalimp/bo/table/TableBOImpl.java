/*
 * Reads and writes the configuration of one table, identified by its id, through three session
 * managers taken from the bundle's ManagerBundle: common holds the edited configuration, analysis
 * holds the copy used for analysis, and snapshot holds backups of analysis entries while
 * extraction is switched. Lookups of the common entry, the analysis entry and the data update time
 * are cached in fields on first use. Every mutating public method first calls tryLock on a lock
 * from BOLocksHelper with the default wait and releases it in finally only if it was acquired. The
 * extract mark in common decides whether analysis mirrors common or keeps its own copy, and
 * switching the mark moves entries between analysis and snapshot.
 */
package com.solberix.spider.conf.internalimp.bo.table;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.api.cell.IdentityCells;
import com.solberix.spider.common.api.datasource.EntryInfoModifier;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.constant.DirectLockConstant.LockSettings;
import com.solberix.spider.conf.exception.ConfLockedException;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.TableConfigAbsentException;
import com.solberix.spider.conf.exception.TableConfigDuplicateException;
import com.solberix.spider.conf.exception.UnSupportOperateException;
import com.solberix.spider.conf.helper.DistributedSourceUtils;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.internalimp.config.CommonConfSessionManager;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.internalimp.config.ConfSessionManager;
import com.solberix.spider.conf.internalimp.lock.BOLocksHelper;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.field.TableFieldsBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.path.TablePathsBO;
import com.solberix.spider.conf.structure.bo.relation.TableRelationsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.utils.FieldUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.collections.api.FineLock;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Instances keep their cached lookups for their whole life, so an instance held across another
 * writer's changes can still answer with the older entry or data time.
 */
public class TableBOImpl implements TableBO {
    /**
     * Stands for a time when no entry exists: a missing entry has config time 0, which never
     * exceeds a data time of 0 or more.
     */
    private static final long EMPTY_LONG_VALUE = 0L;
    protected final String tableId;
    /**
     * Either passed to the second constructor as the entry to add or update, or filled lazily from
     * common by getEntryInfo; addTo, addToForAnalysis, update and updateForAnalysis write this
     * very object.
     */
    private EntryInfo entryInfo;
    /**
     * Filled lazily from the analysis session by getEntryInfoForAnalysis; a null result is not
     * kept, so the lookup is retried on the next call.
     */
    private EntryInfo analysisEntryInfo;
    /**
     * Boxed so that null means not yet computed; getDataUpdateTime fills it once and
     * refreshDataUpdateTime overwrites it.
     */
    private Long dataUpdateTime;
    private CommonConfSessionManager common;
    private ConfSessionManager analysis;
    private ConfSessionManager snapshot;
    private SessionConfigBundle configBundle;

    /**
     * Builds a BO from the id alone, leaving the entry to be loaded on demand; configBundle is
     * dereferenced at once, so it must not be null.
     */
    public TableBOImpl(String tableId, SessionConfigBundle configBundle) {
        super();
        if (tableId == null) {
            throw new IllegalArgumentException("tableId can not be null");
        }
        this.tableId = tableId;
        this.configBundle = configBundle;
        ManagerBundle managerBundle = configBundle.getManagerBundle();
        common = managerBundle.getCommon();
        analysis = managerBundle.getAnalysis();
        snapshot = managerBundle.getSnapshot();
    }

    /**
     * Builds a BO around an entry that is usually about to be added or updated; the id is taken
     * from the entry, and a null entry or a null id both fail with the same message as the other
     * constructor.
     */
    public TableBOImpl(EntryInfo entryInfo, SessionConfigBundle configBundle) {
        super();
        if (entryInfo != null && entryInfo.getId() != null) {
            this.entryInfo = entryInfo;
            this.tableId = entryInfo.getId();
            this.configBundle = configBundle;
            ManagerBundle managerBundle = configBundle.getManagerBundle();
            common = managerBundle.getCommon();
            analysis = managerBundle.getAnalysis();
            snapshot = managerBundle.getSnapshot();
        } else {
            throw new IllegalArgumentException("tableId can not be null");
        }
    }

    @Override
    public boolean isExistInDB() {
        // The key is the entity alias derived from the id by FieldUtils, the same key
        // isDBFileExist, deleteAnalysisTableInfo and switchToExtract pass to
        // DistributedSourceUtils.
        return DistributedSourceUtils.isExistInDB(FieldUtils.createEntityAlias(tableId));
    }

    @Override
    public boolean isDBFileExist() {
        return DistributedSourceUtils.isDBFileExist(FieldUtils.createEntityAlias(tableId));
    }

    @Override
    public Optional<EntryInfo> getEntryInfo() {
        // Only a non-null result stays cached, so asking about an absent table runs a new find on
        // every call.
        if (NullUtils.isNull(entryInfo)) {
            entryInfo = common.getEntryInfoSession().find(tableId);
        }
        return Optional.ofNullable(entryInfo);
    }

    @Override
    public Optional<EntryInfo> getEditedDBBasicEntryInfo() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if (entryInfo.isPresent()) {
            return entryInfo.map(this::getBasicEntryInfo);
        } else {
            return entryInfo;
        }
    }

    private EntryInfo getBasicEntryInfo(EntryInfo entryInfo) {
        // Recurses through nested ConfAnalysisEntryInfo children: a CONF_ANALYSIS entry wrapping
        // another CONF_ANALYSIS that wraps an EXCEL entry yields the EXCEL entry, while a
        // non-wrapper entry is returned as it is.
        if (entryInfo.getType() == DefaultDriverTypes.CONF_ANALYSIS) {
            return getBasicEntryInfo(((ConfAnalysisEntryInfo) entryInfo).getChildEntryInfo());
        } else {
            return entryInfo;
        }
    }

    @Override
    public Optional<EntryInfo> getEntryInfoForAnalysis() {
        if (NullUtils.isNull(analysisEntryInfo)) {
            analysisEntryInfo = analysis.getEntryInfoSession().find(tableId);
        }
        return Optional.ofNullable(analysisEntryInfo);
    }

    @Override
    public boolean isAnalysisDataProcessTable() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if (!entryInfo.isPresent()) {
            return false;
        }
        if (isAnalysisTable(entryInfo)) {
            // The cast relies on every entry of type ANALYSIS being a DefaultAnalysisEntryInfo,
            // just as the EXCEL branch relies on ExcelEntryInfo.
            DefaultAnalysisEntryInfo analysisEntryInfo = (DefaultAnalysisEntryInfo) entryInfo.get();
            return !analysisEntryInfo.isDataAnalysis();
        }
        if (isExcelTable(entryInfo)) {
            ExcelEntryInfo excelEntryInfo = (ExcelEntryInfo) entryInfo.get();
            return !excelEntryInfo.isDataAnalysis();
        }
        return false;
    }

    @Override
    public boolean isAnalysisDataAnalysisTable() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if (!entryInfo.isPresent()) {
            return false;
        }
        if (isAnalysisTable(entryInfo)) {
            DefaultAnalysisEntryInfo analysisEntryInfo = (DefaultAnalysisEntryInfo) entryInfo.get();
            return analysisEntryInfo.isDataAnalysis();
        }
        if (isExcelTable(entryInfo)) {
            ExcelEntryInfo excelEntryInfo = (ExcelEntryInfo) entryInfo.get();
            return excelEntryInfo.isDataAnalysis();
        }
        return false;
    }

    private boolean isExcelTable(Optional<EntryInfo> entryInfo) {
        // Compares types with CompareUtils.isEqual, so a null type on a present entry gives false.
        return entryInfo.filter(info -> CompareUtils.isEqual(info.getType(), DefaultDriverTypes.EXCEL)).isPresent();
    }

    @Override
    public boolean isConfigModified() {
        return getConfigUpdateTime() > getDataUpdateTime();
    }

    @Override
    public boolean isConfigModified(long dataUpdateTime) {
        if (dataUpdateTime < getDataUpdateTime()) {
            return isConfigModified();
        }
        return getConfigUpdateTime() > dataUpdateTime;
    }

    @Override
    public boolean isUnExtractBaseTableConfigModified() {
        long dataUpdateTime = getDataUpdateTime();
        Set<String> baseTableIds = getBaseTableIds();
        if (CollectionUtils.isEmpty(baseTableIds)) {
            return false;
        }
        return baseTableIds.stream().anyMatch(id -> isDataNeedUpdate(id, dataUpdateTime));
    }

    @Override
    public boolean isUnExtractBaseTableConfigModified(long dataUpdateTime) {
        if (dataUpdateTime < getDataUpdateTime()) {
            return isUnExtractBaseTableConfigModified();
        }
        Set<String> baseTableIds = getBaseTableIds();
        if (CollectionUtils.isEmpty(baseTableIds)) {
            return false;
        }
        return baseTableIds.stream().anyMatch(id -> isDataNeedUpdate(id, dataUpdateTime));
    }

    @Override
    public Optional<DriverType> getTableType() throws TableConfigAbsentException {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if (entryInfo.isPresent()) {
            return Optional.ofNullable(entryInfo.get().getType());
        } else {
            throw new TableConfigAbsentException("Table config is absent" + tableId);
        }
    }

    @Override
    public String getCreatorId() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if (entryInfo.isPresent()) {
            return entryInfo.get().getCreatorName();
        } else {
            return "";
        }
    }

    /**
     * Walks a base-table chain depth first. An extracted table stops the walk with false, a config
     * time newer than dataUpdateTime gives true, and otherwise the walk continues into that
     * table's own bases. For example, with dataUpdateTime 1000, an unextracted base at config time
     * 900 sends the walk on to its bases, while an extracted base answers false at once. The
     * parameter tableId shadows the field.
     */
    private boolean isDataNeedUpdate(String tableId, long dataUpdateTime) {
        TableBO tableBO = configBundle.table(tableId);
        if (tableBO.isExtractData()) {
            return false;
        }
        long configUpdateTime = tableBO.getConfigUpdateTime();
        if (configUpdateTime > dataUpdateTime) {
            return true;
        }
        List<TableBO> tableBOS = tableBO.getBaseTablesBO();
        if (CollectionUtils.isEmpty(tableBOS)) {
            return false;
        }
        return tableBOS.stream().anyMatch(BO -> isDataNeedUpdate(BO.getTableId(), dataUpdateTime));
    }

    @Override
    public boolean isAnalysisAvailable() {
        // Asks the analysis session directly and ignores the cached analysis entry.
        return analysis.getEntryInfoSession().containsEntry(tableId);
    }

    @Override
    public String getTableId() {
        return tableId;
    }

    @Override
    public String getTableName() {
        // Alias of the cached common entry, or an empty string when there is none.
        return getEntryInfo().map(EntryInfo::getAlias).orElse("");
    }

    @Override
    public String getTransferName() {
        if (getEntryInfo().isPresent()) {
            String transferName = common.getTransnameSession().getTableTransByName(getTableName());
            return StringUtils.isEmpty(transferName) ? getTableName() : transferName;
        } else {
            String tableName = configBundle.getManagerBundle().getIdNameTranslator().getTableName(tableId);
            String transferName = common.getTransnameSession().getTableTransByName(tableName);
            return StringUtils.isEmpty(transferName) ? "" : transferName;
        }
    }

    /**
     * Holds the table lock while renaming in common and then in analysis. The common step throws
     * if the table is absent, and analysis is then left untouched. Interruption is logged and
     * returns false.
     */
    @Override
    public boolean rename(String newName) throws TableConfigAbsentException {
        FineLock tableLock = BOLocksHelper.getTableLock();
        boolean isLocked = false;
        try {
            // Unlike the other locked writers, a timeout here raises TableConfigAbsentException
            // instead of ConfLockedException.
            isLocked = tableLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new TableConfigAbsentException("cannot update conf due to lock" + tableId);
            }
            // Rename in conf.
            renameInCommon(newName);
            // Rename in Optimized Data.
            renameInAnalysis(newName);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tableLock.unlock();
            }
        }
        return true;
    }

    @Override
    public boolean isConfigExist() {
        // Checks the common session directly, so it can differ from getEntryInfo on an instance
        // that cached an entry earlier.
        return common.getEntryInfoSession().containsEntry(tableId);
    }

    @Override
    public ValidStatus getValidStatus() {
        // The stored string is turned into a ValidStatus by ValidStatus.getByString.
        return ValidStatus.getByString(common.getTableValidStatusSession().getValidStatusByTableId(tableId));
    }

    @Override
    public ValidStatus getValidStatusForAnalysis() {
        return ValidStatus.getByString(analysis.getTableValidStatusSession().getValidStatusByTableId(tableId));
    }

    @Override
    public void saveValidStatus(ValidStatus status) {
        // Writes to common only; the analysis copy changes through saveValidStatusToAnalysis or
        // updateValidStatusToAnalysis.
        common.getTableValidStatusSession().add(tableId, status.getName());
    }

    @Override
    public void saveValidStatusToAnalysis(ValidStatus status) {
        analysis.getTableValidStatusSession().add(tableId, status.getName());
    }

    @Override
    public EntryInfoExtraInfo getEntryInfoExtraInfo() {
        return common.getEntryInfoExtraInfoSession().getEntryInfoExtraInfo(tableId);
    }

    @Override
    public void saveEntryInfoExtraInfo(EntryInfoExtraInfo extraInfo) {
        common.getEntryInfoExtraInfoSession().updateEntryInfoExtraInfo(extraInfo);
    }

    /**
     * update entry info transfer name, save entryInfo and transfer name.
     */
    private void renameInCommon(String newName) throws TableConfigAbsentException {
        // Reads the stored entry afresh rather than using the cached field, and the driver's
        // modifier changes that object in place before it is saved.
        EntryInfo entryInfoInConf = common.getEntryInfoSession().find(tableId);
        if (NullUtils.isNull(entryInfoInConf)) {
            throw new TableConfigAbsentException(tableId);
        } else {
            EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfoInConf)
                    .getEntryInfoModifier(entryInfoInConf).updateEntryInfoTransferName(newName);
            common.getEntryInfoSession().save(entryInfoInConf);
            // Registering the changed entry with the transname session comes after the save, so
            // that the session picks up the new transfer name.
            common.getTransnameSession().add(entryInfoInConf);
        }
    }

    /**
     * update entry info transfer name and save entryInfo.
     */
    private void renameInAnalysis(String newName) {
        // A table with no analysis entry is skipped silently, unlike the common step, which
        // throws.
        EntryInfo entryInfoInConf = analysis.getEntryInfoSession().find(tableId);
        if (!NullUtils.isNull(entryInfoInConf)) {
            EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfoInConf)
                    .getEntryInfoModifier(entryInfoInConf).updateEntryInfoTransferName(newName);
            analysis.getEntryInfoSession().save(entryInfoInConf);
        }
    }

    @Override
    public long getDataUpdateTime() {
        if (NullUtils.isNull(dataUpdateTime)) {
            if (isExtractData()) {
                Optional<EntryInfo> entryInfo = getEntryInfoForAnalysis();
                dataUpdateTime = entryInfo.map(EntryInfo::getDataUpdateTime).orElse(EMPTY_LONG_VALUE);
            } else {
                dataUpdateTime = System.currentTimeMillis();
            }
        }
        return dataUpdateTime;
    }

    @Override
    public void refreshDataUpdateTime(long dataUpdateTime) {
        this.dataUpdateTime = dataUpdateTime;
    }

    @Override
    public long getConfigUpdateTime() {
        // Read from the cached common entry; 0 when the entry is absent.
        return getEntryInfo().map(EntryInfo::getConfigUpdateTime).orElse(EMPTY_LONG_VALUE);
    }

    @Override
    public boolean isComplexTable() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        return entryInfo.filter(entryInfo1 -> entryInfo1.getType() == DefaultDriverTypes.ANALYSIS).isPresent();
    }

    @Override
    public Optional<TableBO> getEditedDBBasicBO() {
        Optional<EntryInfo> editedDBBasicEntryInfo = getEditedDBBasicEntryInfo();
        return editedDBBasicEntryInfo.map(ConfManager::table);
    }

    private Optional<String> getPackageId() {
        // Read from the package-tables session on each call and never cached, so it reflects any
        // package moves made since.
        String packageId = common.getPackageTablesSession().getPackageIdByTableId(tableId);
        return Optional.ofNullable(packageId);
    }

    @Override
    public Optional<PackageBO> getPackageBO() {
        PackageBO packageBO = null;
        Optional<String> packageId = getPackageId();
        if (packageId.isPresent()) {
            packageBO = configBundle.pack(packageId.get());
        }
        return Optional.ofNullable(packageBO);
    }

    @Override
    public boolean moveToAnotherPackage(PackageBO packageBO) throws ConfigException {
        FineLock ptLock = BOLocksHelper.getPTLock();
        boolean isLocked = false;
        try {
            isLocked = ptLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            Optional<EntryInfo> entryInfo = getEntryInfo();
            if (!entryInfo.isPresent()) {
                throw new TableConfigAbsentException("Table config is absent" + tableId);
            } else {
                Optional<PackageBO> currentPackageBoOpt = getPackageBO();
                if (!currentPackageBoOpt.isPresent()) {
                    throw new PackageConfigAbsentException("table " + tableId);
                }
                String currentPackageId = currentPackageBoOpt.get().getPackageId();
                // The three writes run in order: the common package membership, the
                // table-to-package mapping, then the analysis package membership. An exception
                // from a later write leaves the earlier ones in place.
                common.getPackageSession().moveTable(tableId, currentPackageId, packageBO.getPackageId());
                common.getPackageTablesSession().putTable(tableId, packageBO.getPackageId());
                analysis.getPackageSession().moveTable(tableId, currentPackageId, packageBO.getPackageId());
                return true;
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                ptLock.unlock();
            }
        }
    }

    @Override
    public boolean addTo(PackageBO packageBO) throws ConfigException {
        // The field must already hold an entry, which in practice means the EntryInfo constructor:
        // an entry loaded by getEntryInfo already exists in common and is rejected below as a
        // duplicate.
        if (entryInfo == null) {
            throw new IllegalArgumentException("No Table Data To Add");
        }
        FineLock ptLock = BOLocksHelper.getPTLock();
        boolean isLocked = false;
        try {
            isLocked = ptLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            EntryInfo entryInfoInConf = common.getEntryInfoSession().find(tableId);
            if (!NullUtils.isNull(entryInfoInConf)) {
                throw new TableConfigDuplicateException("Table Conf already exists" + tableId);
            } else {
                // Both name checks run before any write, so a duplicate alias fails with nothing
                // stored, while a clashing transfer name is renamed in the entry instead of
                // failing.
                checkTableNameDuplicate(entryInfo);
                //check有没有重名的table
                checkRepeatTableName(entryInfo);
                // The package membership and the table-to-package mapping are written before the
                // entry and its transfer name.
                common.getPackageSession().addTableIdInPackage(packageBO.getPackageId(), tableId);
                common.getPackageTablesSession().putTable(tableId, packageBO.getPackageId());
                common.getEntryInfoSession().save(entryInfo);
                common.getTransnameSession().add(entryInfo);
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                ptLock.unlock();
            }
        }
    }

    private void checkTableNameDuplicate(EntryInfo entryInfo) {
        // Rejects the new entry when its alias is already among IdentityCells.tableNames().
        String name = entryInfo.getAlias();
        if (IdentityCells.tableNames().contains(name)) {
            throw new IllegalArgumentException("duplicate name " + name);
        }
    }

    private void checkRepeatTableName(EntryInfo entryInfo) {
        // Acts only when the escape map holds an entry under the table's id. Its transfer name
        // gets a counter appended until the name is free: if "Sales" and "Sales1" are taken, the
        // result is "Sales2". The updated escape map is then written back to the entry.
        Map<String, String> escapeMap = entryInfo.getEscapeMap();
        if (escapeMap != null && escapeMap.containsKey(entryInfo.getId())) {
            String transferName = escapeMap.get(entryInfo.getId());
            Set<String> tableNameSet = IdentityCells.tableTransferName();
            String rename = transferName;
            int count = 1;
            while (tableNameSet.contains(rename)) {
                rename = transferName + count++;
            }
            entryInfo.setEscapeMap(TransferNameUtils.updateTransferName(entryInfo, rename));
        }
    }

    /**
     * Writes this entry into analysis only when common already holds the table. A lock timeout or
     * a missing common entry returns false instead of throwing, as does interruption.
     */
    @Override
    public boolean addToForAnalysis(PackageBO packageBO) {
        if (entryInfo == null) {
            throw new IllegalArgumentException("No Table Data To Add");
        }
        boolean isLocked = false;
        FineLock ptLock = BOLocksHelper.getPTLock();
        try {
            isLocked = ptLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                FineLoggerFactory.getLogger().error("cannot update conf due to lock" + tableId);
                return false;
            }
            // Requiring the common entry means analysis never gets a table that common lacks; the
            // entry saved is the BO's field, not the stored common entry.
            if (common.getEntryInfoSession().find(tableId) == null) {
                // 如果common session中没有entry info信息,这个bo类就是错的!
                return false;
            }
            analysis.getEntryInfoSession().save(entryInfo);
            try {
                // When analysis lacks the package, the catch puts a copy of the common package
                // whose table id list is emptied by refresh.
                analysis.getPackageSession().addTableIdInPackage(packageBO.getPackageId(), entryInfo.getId());
            } catch (PackageConfigAbsentException e) {
                PackageInfo commonPackageInfo = common.getPackageSession().getPackageById(packageBO.getPackageId());
                analysis.getPackageSession().put(refresh(commonPackageInfo));
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                ptLock.unlock();
            }
        }
        return true;
    }

    private PackageInfo refresh(PackageInfo packageInfo) {
        // Copies every package property through the builder and then replaces the table ids with a
        // new empty list.
        return new PackageInfo.Builder().setPackageInfo(packageInfo).setTableIds(new ArrayList<>()).build();
    }

    @Override
    public boolean update() throws ConfigException {
        // The missing-entry check runs before the lock is taken, so it throws without waiting.
        if (entryInfo == null) {
            throw new TableConfigAbsentException("No Table Data To Add");
        }
        FineLock tableLock = BOLocksHelper.getTableLock();
        boolean isLocked = false;
        try {
            isLocked = tableLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            EntryInfo entryInfoInConf = common.getEntryInfoSession().find(tableId);
            if (NullUtils.isNull(entryInfoInConf)) {
                throw new TableConfigAbsentException("Table config is absent" + tableId);
            } else {
                // Updates common with the BO's own entry, which must already exist there, then
                // re-registers its transfer name.
                common.getEntryInfoSession().update(entryInfo);
                common.getTransnameSession().add(entryInfo);
            }
            // Only unextracted tables mirror the new entry and the valid status into analysis; an
            // extracted table keeps its analysis copy unchanged.
            if (!isExtractData()) {
                analysis.getEntryInfoSession().save(entryInfo);
                updateValidStatusToAnalysis();
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tableLock.unlock();
            }
        }
    }

    private void updateValidStatusToAnalysis() {
        // Copies the common status only when one exists, so a null status leaves the analysis
        // status as it was.
        String validStatusByTableId = common.getTableValidStatusSession().getValidStatusByTableId(tableId);
        if (null!=validStatusByTableId) {
            analysis.getTableValidStatusSession().add(tableId, validStatusByTableId);
        }
    }

    @Override
    public boolean updateForAnalysis() throws ConfigException {
        FineLock tableLock = BOLocksHelper.getTableLock();
        boolean isLocked = false;
        try {
            isLocked = tableLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            if (entryInfo == null) {
                throw new TableConfigAbsentException("No Table Data To Add");
            }
            EntryInfo entryInfoInConf = common.getEntryInfoSession().find(tableId);
            if (NullUtils.isNull(entryInfoInConf)) {
                throw new TableConfigAbsentException("Table config is absent" + tableId);
            } else {
                analysis.getEntryInfoSession().save(entryInfo);
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tableLock.unlock();
            }
        }
    }

    @Override
    public boolean delete() throws ConfigException {
        FineLock lock = BOLocksHelper.getPTFRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            // Analysis goes first because its package cleanup finds the package through
            // getPackageId, which reads the common table-to-package mapping that
            // deleteCommonTableInfo removes. If common then lacks the entry,
            // TableConfigAbsentException is raised after the analysis data is already gone.
            deleteAnalysisTableInfo(tableId, true);
            deleteCommonTableInfo(tableId);
            //删除和这张表相关的标签信息
            configBundle.labels().deleteLabelInfo(this);

            // Labels and extra info are removed only after both configuration deletes have
            // succeeded.
            common.getEntryInfoExtraInfoSession().deleteEntryInfoExtraInfo(tableId);

            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    /**
     * Either returns true or throws. It removes the entry, the valid status, package membership,
     * relations, fields and the analysis mark from common, after letting the driver's store helper
     * see the entry.
     */
    private boolean deleteCommonTableInfo(String tableId) throws
            TableConfigAbsentException,
            PackageConfigAbsentException {
        EntryInfo entryInfoInConf = common.getEntryInfoSession().find(tableId);
        if (entryInfoInConf != null) {
            EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfoInConf).getEntryInfoStoreHelper().afterDelete(entryInfoInConf);

            common.getEntryInfoSession().delete(entryInfoInConf);
            common.getTableValidStatusSession().remove(tableId);
            delCommonEntryInfoInPackage(tableId);
            common.getRelationConfigurationSession().delete(tableId);
            common.getFieldSession().delete(tableId);
            common.getAnalysisMarkSession().delete(tableId);
            common.getTransnameSession().add(entryInfoInConf);
            return true;
        } else {
            throw new TableConfigAbsentException("Table config is absent" + tableId);
        }
    }

    private void delCommonEntryInfoInPackage(String tableId) throws PackageConfigAbsentException {
        // A table without a package mapping throws here, which stops the rest of the common
        // cleanup.
        Optional<String> packageId = getPackageId();
        if (packageId.isPresent()) {
            common.getPackageSession().deleteTableIdInPackage(packageId.get(), tableId);
            common.getPackageTablesSession().removeTable(tableId);
        } else {
            throw new PackageConfigAbsentException("Table is not in a package" + tableId);
        }

    }

    /**
     * Always returns true; a table with no analysis entry is a no-op. The field info is read
     * before the deletes so the snapshot backup can still save it. delete passes true to back up,
     * and switchToExtract passes false.
     */
    private boolean deleteAnalysisTableInfo(String tableId, boolean backUpToSnapshot) throws
            PackageConfigAbsentException {
        EntryInfo entryInfoInConf = analysis.getEntryInfoSession().find(tableId);
        if (entryInfoInConf != null) {
            //获得metabase中对应的fieldInfo
            FieldInfo fieldInfo = analysis.getFieldSession().find(tableId);

            analysis.getEntryInfoSession().delete(tableId);
            analysis.getRelationConfigurationSession().delete(tableId);
            analysis.getTableValidStatusSession().remove(tableId);
            analysis.getFieldSession().delete(tableId);
            delAnalysisEntryInfoInPackage(tableId);

            // The backup is written only when the table's data exists in the DB store, so tables
            // without stored data leave no snapshot.
            if (backUpToSnapshot && DistributedSourceUtils.isExistInDB(FieldUtils.createEntityAlias(tableId))) {
                snapshot.getEntryInfoSession().save(entryInfoInConf);
                snapshot.getFieldSession().save(fieldInfo);
            }
        }
        return true;
    }

    private void delAnalysisEntryInfoInPackage(String tableId) throws PackageConfigAbsentException {
        Optional<String> packageId = getPackageId();
        if (packageId.isPresent()) {
            // A package missing in analysis is tolerated, but a missing common mapping throws
            // PackageConfigAbsentException.
            PackageInfo packageInfo = analysis.getPackageSession().getPackageById(packageId.get());
            if (!NullUtils.isNull(packageInfo)) {
                analysis.getPackageSession().deleteTableIdInPackage(packageId.get(), tableId);
            }
        } else {
            throw new PackageConfigAbsentException("Table is not in a package" + tableId);
        }
    }

    @Override
    public boolean isAnalysisTable() {
        return isAnalysisTable(getEntryInfo());
    }

    private boolean isAnalysisTable(Optional<EntryInfo> entryInfo) {
        return entryInfo.filter(info -> CompareUtils.isEqual(info.getType(), DefaultDriverTypes.ANALYSIS)).isPresent();
    }

    private Set<String> getBaseTableIds() {
        // Only complex tables have base tables; the driver supplies the parent entry ids, and
        // every other case returns a new empty set.
        if (isComplexTable()) {
            Optional<EntryInfo> entryInfoOpt = getEntryInfo();
            if (entryInfoOpt.isPresent()) {
                EntryInfo entryInfo = entryInfoOpt.get();
                return EntryInfoBasicDriverFactory.INSTANCE.getDriver(entryInfo).getFatherEntryInfoIds(entryInfo);
            }
        }
        return new HashSet<>();
    }

    @Override
    public List<TableBO> getBaseTablesBO() {
        // Each base id is turned into a BO through configBundle.table, in the set's iteration
        // order.
        return getBaseTableIds().stream().map(configBundle::table).collect(Collectors.toList());
    }

    @Override
    public boolean isExtractData() {
        // Read from the common mark session on every call, with no caching.
        return common.getAnalysisMarkSession().isExtracted(tableId);
    }

    /**
     * Switches extraction under the PT/FR lock. Interruption is logged and returns false.
     */
    @Override
    public boolean setExtractData(boolean extract) throws ConfigException {
        FineLock lock = BOLocksHelper.getPTFRLock();
        boolean isLocked = false;
        try {
            isLocked = lock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            if (extract) {
                switchToExtract();
            } else {
                switchToUnExtract();
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    private void switchToExtract() throws PackageConfigAbsentException {
        // 设置标记位
        common.getAnalysisMarkSession().extract(tableId);
        Optional<String> packageId = getPackageId();
        if (packageId.isPresent()) {
            // With stored data, the snapshot entry and fields are restored into analysis and then
            // removed from snapshot. Without stored data, the analysis info is dropped with no
            // backup.
            if (DistributedSourceUtils.isExistInDB(FieldUtils.createEntityAlias(tableId))) {
                EntryInfo entryInfo = snapshot.getEntryInfoSession().find(tableId);
                FieldInfo fieldInfo = snapshot.getFieldSession().find(tableId);
                // If the snapshot is missing or has a different type, analysis and snapshot are
                // both left as they are.
                if (isSnapshotConfigAvailable(entryInfo, fieldInfo)) {
                    analysis.getEntryInfoSession().save(entryInfo);
                    analysis.getFieldSession().save(fieldInfo);
                    analysis.getPackageSession().addTableIdInPackage(packageId.get(), tableId);

                    snapshot.getEntryInfoSession().delete(entryInfo);
                    snapshot.getFieldSession().delete(fieldInfo.getEntryId());
                }
            } else {
                deleteAnalysisTableInfo(tableId, false);
            }
        } else {
            throw new PackageConfigAbsentException("Table is not in a package" + tableId);
        }
    }

    private boolean isSnapshotConfigAvailable(EntryInfo entryInfo, FieldInfo fieldInfo) {
        // Requires both snapshot parts and a type equal to the current common type: a snapshot
        // saved as EXCEL for a table that is now ANALYSIS is rejected.
        return entryInfo != null && fieldInfo != null && getEntryInfo().map(info -> CompareUtils.isEqual(info.getType(),
                entryInfo.getType())).orElse(false);
    }

    private void switchToUnExtract() throws PackageConfigAbsentException {
        // As in switchToExtract, the mark changes before the package check can throw.
        common.getAnalysisMarkSession().unExtract(tableId);
        Optional<String> packageId = getPackageId();
        if (packageId.isPresent()) {
            // An existing analysis copy is backed up to snapshot first so that a later switch back
            // to extract can restore it.
            EntryInfo analysisEntryInfo = analysis.getEntryInfoSession().find(tableId);
            if (analysisEntryInfo != null) {
                snapshot.getEntryInfoSession().save(analysisEntryInfo);
                snapshot.getFieldSession().save(analysis.getFieldSession().find(tableId));
            }
            // After the backup, analysis is rebuilt from common: package membership, no relations,
            // the common entry and fields, and the common valid status.
            analysis.getPackageSession().addTableIdInPackage(packageId.get(), tableId);
            analysis.getRelationConfigurationSession().delete(tableId);
            analysis.getEntryInfoSession().save(common.getEntryInfoSession().find(tableId));
            analysis.getFieldSession().save(common.getFieldSession().find(tableId));
            updateValidStatusToAnalysis();
        } else {
            throw new PackageConfigAbsentException("Table is not in a package" + tableId);
        }
    }

    @Override
    public int getExtractDataSetting() {
        // Returns the value stored by the mark session; setExtractDataSetting accepts 1, 2 and 3.
        return common.getAnalysisMarkSession().getExtractDataSetting(tableId);
    }

    @Override
    public boolean setExtractDataSetting(int extractDataSetting) throws ConfigException {
        FineLock tableLock = BOLocksHelper.getTableLock();
        boolean isLocked = false;
        try {
            isLocked = tableLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            // 1 maps to showUnextract, 2 to showExtract and 3 to intelligentExtract; any other
            // value throws UnSupportOperateException while holding the lock, which finally still
            // releases.
            switch (extractDataSetting) {
                case 1:
                    common.getAnalysisMarkSession().showUnextract(tableId);
                    break;
                case 2:
                    common.getAnalysisMarkSession().showExtract(tableId);
                    break;
                case 3:
                    common.getAnalysisMarkSession().intelligentExtract(tableId);
                    break;
                default:
                    throw new UnSupportOperateException("unSupport type");
            }
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tableLock.unlock();
            }
        }
    }

    @Override
    public TableFieldsBO getTableFieldsBO() {
        return configBundle.fields().tableFields(this);
    }

    @Override
    public boolean updateFieldTransferNameOfTable() throws ConfigException {
        FineLock tfLock = BOLocksHelper.getTFLock();
        boolean isLocked = false;
        try {
            isLocked = tfLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            if (!isLocked) {
                throw new ConfLockedException("cannot update conf due to lock" + tableId);
            }
            updateFieldTransferName(entryInfo);
            updateAnalysisFieldTransferName(entryInfo);
            return true;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return false;
        } finally {
            if (isLocked) {
                tfLock.unlock();
            }
        }
    }

    /**
     * Applies only the given entry's escape map to the stored common entry through the driver's
     * modifier, so the rest of the stored entry is kept. It then updates common and re-registers
     * the transfer names.
     */
    private void updateFieldTransferName(EntryInfo entryInfo) throws TableConfigAbsentException {
        FineLock tfLock = BOLocksHelper.getTFLock();
        try {
            tfLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            EntryInfo oldEntryInfo = common.getEntryInfoSession().find(tableId);
            if (oldEntryInfo == null) {
                throw new TableConfigAbsentException();
            }
            EntryInfoModifier handler = EntryInfoBasicDriverFactory.INSTANCE.getDriver(oldEntryInfo).getEntryInfoModifier(oldEntryInfo);
            handler.updateEscape(entryInfo.getEscapeMap());
            common.getEntryInfoSession().update(oldEntryInfo);
            common.getTransnameSession().add(oldEntryInfo);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return;
        } finally {
            tfLock.unlock();
        }
    }

    /**
     * Same escape-map merge for the analysis copy, written with save instead of update; a table
     * absent from analysis is skipped.
     */
    private void updateAnalysisFieldTransferName(EntryInfo entryInfo) {
        FineLock tfLock = BOLocksHelper.getTFLock();
        try {
            tfLock.tryLock(LockSettings.DEFAULT_WAIT_TIME, LockSettings.DEFAULT_TIME_UNIT);
            EntryInfo oldEntryInfo = analysis.getEntryInfoSession().find(tableId);
            if (oldEntryInfo != null) {
                EntryInfoModifier handler = EntryInfoBasicDriverFactory.INSTANCE.getDriver(oldEntryInfo).getEntryInfoModifier(oldEntryInfo);
                handler.updateEscape(entryInfo.getEscapeMap());
                analysis.getEntryInfoSession().save(oldEntryInfo);
            }
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e, "thread interrupted");
            return;
        } finally {
            tfLock.unlock();
        }
    }

    @Override
    public TableRelationsBO getTableRelationBO() {
        // Relations and paths are both looked up by table id through the configBundle services.
        return configBundle.relations().tableRelationsBO(tableId);
    }

    @Override
    public TablePathsBO getTablePathBO() {
        return configBundle.paths().tablePaths(tableId);
    }

    @Override
    public List<OperatorBean> getAnalysisTableOperators() {
        Optional<EntryInfo> entryInfo = getEntryInfo();
        if(entryInfo.isPresent() && isAnalysisTable()) {
            DefaultAnalysisEntryInfo analysisEntryInfo = (DefaultAnalysisEntryInfo) entryInfo.get();
            List<OperatorBeanWrapper> beanWrappers = analysisEntryInfo.getBeanWrappers();
            List<OperatorBean> operatorBeans = beanWrappers.stream()
                    .map(OperatorBeanWrapper::getBean)
                    .collect(Collectors.toList());
            return operatorBeans;
        }
        return new ArrayList<>();
    }
}
