/*
 * Applies table configuration changes: adding, updating, status switching, removing and renaming
 * tables, plus field transfer names, creator hand-over, field labels, comments and the valid-check
 * queue. Reads go through the provider from getProvider, and writes go through the save provider
 * from the subclass's getSaveProvider. Most edits follow one path: find the stored EntryInfo by
 * table name, check the caller's rights, translate the incoming FineBusinessTable, build field
 * info and relations, save, and wrap the outcome in a TableChangeResultDTO. For add, update,
 * trigger and remove, that result is then widened with affected child tables and published through
 * TableNotifyManager. Caught failures are routed through EngineExceptionUtils.checkException.
 */
package com.solberix.common.impl.cell;

import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.helper.TransferNameHelper;
import com.solberix.common.api.notify.TableNotifyManager;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeDTO;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.api.vo.table.handover.CreatorUpdateItem;
import com.solberix.common.api.vo.table.handover.HandOverTableInfoVO;
import com.solberix.common.api.vo.table.handover.HandOverTableUpdateVO;
import com.solberix.common.api.vo.table.handover.HandOverUpdateItem;
import com.solberix.common.api.vo.table.handover.HandOverUpdateItemVisitor;
import com.solberix.common.api.vo.table.handover.TableInfoFilter;
import com.solberix.common.api.vo.table.valid.ValidTableQueueVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnsupportException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.exception.conf.table.FineTableNoAuthException;
import com.solberix.common.exception.execute.FineExecuteException;
import com.solberix.common.impl.authority.AuthThrowExceptionChecker;
import com.solberix.common.impl.cell.table.TableAddCheckHelper;
import com.solberix.common.impl.cell.table.TableCellConfProvider;
import com.solberix.common.impl.cell.table.TableCellConfSaveProvider;
import com.solberix.common.impl.cell.table.TableChangeResultDTOHelper;
import com.solberix.common.impl.cell.table.TableModifyExtraInfo;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.common.impl.helper.pack.PackageGroupHelper;
import com.solberix.common.impl.helper.table.FieldLabelStructureHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply getSaveProvider, which decides where configuration is written, and may
 * override the update and hand-over hooks below.
 */
public abstract class AbstractTableModifyCell extends AbstractTableCell {

    /**
     * Works in two passes so that every check finishes before any table is saved. A package that
     * lacks manage rights, is missing or is shared-to-me, or a table that fails
     * TableAddCheckHelper, aborts the whole batch with nothing written. A null or empty map skips
     * both passes and still returns a merged, empty result.
     */
    @Override
    public TableChangeResultDTO addTables(Map<String, List<FineBusinessTable>> packIdTableMaps, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            List<TableChangeResultDTO> tableSaveResults = new ArrayList<>();
            if (CollectionUtils.isNotEmptyMap(packIdTableMaps)) {
                List<FineBusinessTable> businessTables = new ArrayList<>();
                for (Map.Entry<String, List<FineBusinessTable>> entry : packIdTableMaps.entrySet()) {
                    String packageId = entry.getKey();
                    //校验包权限
                    AuthThrowExceptionChecker.checkPackageHasManageAuth(packageId, authorityUser);
                    // This runs after the authority check, so a caller without rights gets the
                    // authority error even if the package is also unusable.
                    checkPackageForAddTable(provider, packageId);
                    // Tables from all packages are pooled so the add check sees the whole batch at
                    // once.
                    CollectionUtils.putAllIfNotNull(businessTables, entry.getValue());
                }

                //校验
                TableAddCheckHelper tableAddCheckHelper = new TableAddCheckHelper(authorityUser.getUser().getInfo().getUserId());
                // The check is tied to the calling user's id.
                tableAddCheckHelper.tableAddCheck(businessTables);

                //添加table
                for (Map.Entry<String, List<FineBusinessTable>> entry : packIdTableMaps.entrySet()) {
                    String packageId = entry.getKey();
                    if (CollectionUtils.isNotEmpty(entry.getValue())) {
                        // A save provider is fetched once for each non-empty package entry.
                        TableCellConfSaveProvider saveProvider = getSaveProvider();
                        for (FineBusinessTable businessTable : entry.getValue()) {

                            // Each table is saved separately. A failed save yields a result with
                            // success false rather than stopping the loop, but an exception thrown
                            // while saving stops the whole call.
                            TableChangeResultDTO addTableResult = addTable(
                                    businessTable,
                                    packageId,
                                    provider,
                                    saveProvider);
                            tableSaveResults.add(addTableResult);
                        }
                    }
                }

            }
            // Folds the per-table results into one DTO.
            TableChangeResultDTO tableChangeResultDTO = TableChangeResultDTOHelper.collectTableAddResultDTO(tableSaveResults);

            // Replaces the change list with one that also holds dependent child tables. This step
            // also sends the change notification.
            tableChangeResultDTO.setTableChangeDTOs(
                    getAllEffectedTables(tableChangeResultDTO.getTableChangeDTOs(), provider)
            );

            return tableChangeResultDTO;
        } catch (Exception e) {
            // The factory wraps the caught exception in a FineExecuteException with a batch-level
            // message.
            throw EngineExceptionUtils.checkException(e, exception ->
                    new FineExecuteException("add tables error", exception));
        }
    }

    /**
     * Accepts only a package that exists and is not a shared-to-me package. A missing package
     * raises FinePackageAbsentException, and a shared one raises FineUnsupportException.
     */
    private void checkPackageForAddTable(TableCellConfProvider provider, String packageId) throws FineUnsupportException, FinePackageAbsentException {
        Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
        if (packageInfoOpt.isPresent()) {
            if (PackageGroupHelper.isShareToMePackage(packageInfoOpt.get())) {
                throw new FineUnsupportException("share to me package is not fit for adding table:", packageId);
            }
        } else {
            throw new FinePackageAbsentException(packageId);
        }
    }

    /**
     * Builds every piece the save provider needs for one new table, in order. The entry info must
     * come first because field info and relations are derived from it.
     */
    private TableChangeResultDTO addTable(
            FineBusinessTable businessTable,
            String packageId,
            TableCellConfProvider provider,
            TableCellConfSaveProvider saveProvider) throws FineEngineException {
        EntryInfo entryInfo = createEntryInfoForAdd(businessTable, provider);
        FieldInfo fieldInfo = createFieldInfo(entryInfo, provider);
        List<Relation> relationList = createRelations(entryInfo, packageId, provider);
        TableModifyExtraInfo extraInfo = getExtraInfo(businessTable);

        return addTable(entryInfo, fieldInfo, packageId, relationList, extraInfo, saveProvider);
    }

    /**
     * Stamps the creation time with the current clock before the DB fields are refreshed. The
     * update path instead keeps the stored creation time.
     */
    private EntryInfo createEntryInfoForAdd(FineBusinessTable businessTable, TableCellConfProvider provider) {
        EntryInfo entryInfo = provider.translateToEntryInfoForAdd(businessTable);
        entryInfo.setConfigCreatedTime(System.currentTimeMillis());
        entryInfo = updateConfAnalysisEntryInfoDBFields(entryInfo, provider);
        return entryInfo;
    }

    /**
     * Never throws: failures are logged and a field info is still returned. If
     * provider.createFieldInfo throws, the empty field info keyed by the entry id is returned. If
     * only checkSameFieldName throws, the provider's field info has already been assigned and is
     * returned as is.
     */
    private FieldInfo createFieldInfo(EntryInfo entryInfo, TableCellConfProvider provider) {
        FieldInfo fieldInfo = FieldInfoImpl.createEmptyFieldInfo(entryInfo.getId());
        try {
            fieldInfo = provider.createFieldInfo(entryInfo);
            TransferNameHelper.checkSameFieldName(entryInfo, fieldInfo.getFields());
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "add table create field fail, table name : {}, message: {}", entryInfo.getAlias(), e.getMessage());
        }
        return fieldInfo;
    }

    /**
     * Relation failures are logged and give an empty list, so a table can be saved without
     * relations. The update and trigger paths pass a null packageId.
     */
    private List<Relation> createRelations(
            EntryInfo entryInfo,
            String packageId,
            TableCellConfProvider provider) {
        List<Relation> relationList = new ArrayList<>();
        try {
            relationList = provider.createTableRelations(entryInfo, packageId);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "add table create relation fail, table name : {}, message: {}", entryInfo.getAlias(), e.getMessage());
        }
        return relationList;
    }

    /**
     * The alias is read before saving and used as the name in the add result. Any throwable from
     * the save is converted by checkException, so one table's failure ends the batch.
     */
    private TableChangeResultDTO addTable(
            EntryInfo entryInfo,
            FieldInfo fieldInfo,
            String packageId,
            List<Relation> relationList,
            TableModifyExtraInfo extraInfo,
            TableCellConfSaveProvider saveProvider
    ) throws FineEngineException {
        try {
            String tableName = entryInfo.getAlias();
            boolean success = saveProvider.addTable(entryInfo, fieldInfo, relationList, packageId, extraInfo);
            return createSingleTableChangeDTOForAdd(entryInfo, relationList, tableName, success);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception ->
                    new FineExecuteException(exception, "add table error: {}", entryInfo.getAlias()));
        }
    }

    /**
     * Add details are attached only on success. The relation count comes from
     * CollectionUtils.getSize, so a table saved with the empty fallback list reports 0 relations.
     */
    private TableChangeResultDTO createSingleTableChangeDTOForAdd(EntryInfo entryInfo, List<Relation> relationList, String tableName, boolean success) {
        TableChangeResultDTO tableChangeResultDTO = createSingleTableChangeDTO(entryInfo, success);
        if (success) {
            tableChangeResultDTO.setTableAddResult(
                    TableChangeResultDTOHelper.createAddResult(tableName, entryInfo,
                            CollectionUtils.getSize(relationList)));
        }
        return tableChangeResultDTO;
    }

    /**
     * Every non-null table is resolved and checked for edit rights before any update is saved, so
     * one table without rights aborts the batch before writes. Names with no stored entry are only
     * logged and left out of the result. Null entries in the list are skipped.
     */
    @Override
    public TableChangeResultDTO updateTables(List<FineBusinessTable> needUpdateTables, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            List<TableChangeResultDTO> tableUpdateResults = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(needUpdateTables)) {
                List<Pair<FineBusinessTable, EntryInfo>> updateTableOldEntryPairs = new ArrayList<>();
                for (FineBusinessTable businessTable : needUpdateTables) {
                    if (null != businessTable) {
                        String tableName = businessTable.getName();
                        Optional<EntryInfo> oldEntryInfoOpt = provider.getEntryInfoByTableName(tableName);
                        if (oldEntryInfoOpt.isPresent()) {
                            checkTableEditable(tableName, oldEntryInfoOpt.get(), authorityUser, provider);
                            // Pairs the request with its stored entry so the second pass need not
                            // look it up again.
                            updateTableOldEntryPairs.add(new Pair<>(businessTable, oldEntryInfoOpt.get()));
                        } else {
                            FineLoggerFactory.getLogger().warn("update table error, table not exsit: {}", tableName);
                        }
                    }
                }
                TableCellConfSaveProvider saveProvider = getSaveProvider();
                for (Pair<FineBusinessTable, EntryInfo> pair : updateTableOldEntryPairs) {
                    FineBusinessTable updateTable = pair.getFirst();
                    EntryInfo oldEntryInfo = pair.getSecond();
                    TableChangeResultDTO updateResult = updateTable(provider, updateTable, oldEntryInfo, saveProvider);
                    tableUpdateResults.add(
                            updateResult
                    );
                }

            }
            // The same merge helper as for adds is used to combine the update results.
            TableChangeResultDTO tableChangeResultDTO = TableChangeResultDTOHelper.collectTableAddResultDTO(tableUpdateResults);
            tableChangeResultDTO.setTableChangeDTOs(
                    getAllEffectedTables(tableChangeResultDTO.getTableChangeDTOs(), provider)
            );
            return tableChangeResultDTO;
        } catch (Exception e) {
            throw EngineExceptionUtils.checkException(e, exception ->
                    new FineExecuteException("update tables error", exception));
        }
    }

    /**
     * Supplies the write-side provider. Methods here call it once per operation, or once per
     * package when adding.
     */
    abstract protected TableCellConfSaveProvider getSaveProvider();

    /**
     * Same build order as for adds, except that the entry is merged with the stored one and
     * relations are only rebuilt for data-analysis entries. It is protected so subclasses can
     * change how a single table is updated.
     */
    protected TableChangeResultDTO updateTable(TableCellConfProvider provider, FineBusinessTable updateTable, EntryInfo oldEntryInfo, TableCellConfSaveProvider saveProvider) throws FineEngineException {
        EntryInfo updateEntryInfo = createEntryInfoForUpdate(updateTable, oldEntryInfo, provider);
        FieldInfo fieldInfo = createFieldInfo(updateEntryInfo, provider);
        List<Relation> relations = createRelationsForUpdate(provider, updateEntryInfo);
        TableModifyExtraInfo extraInfo = getExtraInfo(updateTable);
        return updateTable(
                updateEntryInfo,
                fieldInfo,
                relations,
                extraInfo,
                saveProvider
        );
    }

    /**
     * The order matters: merging with the stored entry comes before the DB-field refresh, so the
     * refresh sees the merged entry.
     */
    private EntryInfo createEntryInfoForUpdate(FineBusinessTable updateTable, EntryInfo oldEntryInfo, TableCellConfProvider provider) {
        EntryInfo translateEntryInfo = provider.translateToEntryInfo(updateTable);
        EntryInfo updateEntryInfo = updateEntryInfoWithOld(translateEntryInfo, oldEntryInfo, provider);
        //跟新ConfAnalysisEntryInfo的DBFields
        updateEntryInfo = updateConfAnalysisEntryInfoDBFields(updateEntryInfo, provider);
        return updateEntryInfo;
    }

    /**
     * Only a DefaultAnalysisEntryInfo whose isDataAnalysis is true gets relations rebuilt, with no
     * package id. Every other entry gets Collections.emptyList.
     */
    private List<Relation> createRelationsForUpdate(TableCellConfProvider provider, EntryInfo updateEntryInfo) {
        return updateEntryInfo instanceof DefaultAnalysisEntryInfo && ((DefaultAnalysisEntryInfo) updateEntryInfo).isDataAnalysis() ?
                createRelations(updateEntryInfo, null, provider) :
                Collections.emptyList();
    }

    /**
     * Only analysis tables carry a valid status and an extract setting to the save provider. For
     * other tables the save provider receives null.
     */
    @Nullable
    private TableModifyExtraInfo getExtraInfo(FineBusinessTable businessTable) {
        if (businessTable instanceof FineAnalysisTable) {
            FineAnalysisTable fineAnalysisTable = (FineAnalysisTable) businessTable;

            return new TableModifyExtraInfo(fineAnalysisTable.getValidStatus(), fineAnalysisTable.getExtractDataSetting());
        } else {
            return null;
        }
    }

    /**
     * The save result decides the DTO's success flag. Throwables are wrapped with the table alias
     * in the message.
     */
    private TableChangeResultDTO updateTable(EntryInfo updateEntryInfo, FieldInfo fieldInfo, List<Relation> relations, TableModifyExtraInfo extraInfo, TableCellConfSaveProvider saveProvider) throws FineEngineException {
        try {
            boolean success = saveProvider.updateTable(updateEntryInfo, fieldInfo, relations, extraInfo);
            return createSingleTableChangeDTO(updateEntryInfo, success);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception ->
                    new FineExecuteException(exception, "update table error: {}", updateEntryInfo.getAlias()));
        }
    }

    /**
     * On failure only success=false is set. On success the alias becomes the single updated name
     * and one TableChangeDTO describes the table.
     */
    private TableChangeResultDTO createSingleTableChangeDTO(EntryInfo updateEntryInfo, boolean success) {
        TableChangeResultDTO dto = new TableChangeResultDTO();
        dto.setSuccess(success);
        if (success) {
            dto.setTableNamesUpdated(Collections.singleton(updateEntryInfo.getAlias()));
            dto.setTableChangeDTOs(Collections.singletonList(
                    createTableChange(updateEntryInfo)
            ));
        }
        return dto;
    }

    /**
     * After the provider merges the two entries, id, creator and creation time are forced back
     * from the stored entry. This keeps an update from creating a new identity or changing
     * ownership, whatever the incoming table held.
     */
    private EntryInfo updateEntryInfoWithOld(EntryInfo currentEntryInfo, EntryInfo oldEntryInfo, TableCellConfProvider provider) {
        EntryInfo updateEntryInfo = provider.updateEntryInfoWithOld(currentEntryInfo, oldEntryInfo);
        updateEntryInfo.setId(oldEntryInfo.getId());
        updateEntryInfo.setCreatorName(oldEntryInfo.getCreatorName());
        updateEntryInfo.setConfigCreatedTime(oldEntryInfo.getConfigCreatedTime());
        return updateEntryInfo;
    }


    /**
     * Only for ConfAnalysisEntryInfo: its DB fields are rebuilt from the child entry's field info,
     * in field order. On any failure it logs a warning and stores an empty list. It mutates the
     * given object and returns that same instance; other entry types pass through untouched.
     */
    private EntryInfo updateConfAnalysisEntryInfoDBFields(EntryInfo entryInfo, TableCellConfProvider provider) {
        if (entryInfo instanceof ConfAnalysisEntryInfo) {
            ConfAnalysisEntryInfo confAnalysisEntryInfo = (ConfAnalysisEntryInfo) entryInfo;
            EntryInfo childEntryInfo = confAnalysisEntryInfo.getChildEntryInfo();
            FieldInfo fieldInfo;
            try {
                fieldInfo = provider.createFieldInfo(childEntryInfo);
                confAnalysisEntryInfo.setDBFields(Arrays.stream(fieldInfo.getFields()).collect(Collectors.toList()));
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().warn(e, "update ConfAnalysisEntryInfo dbfields fail");
                confAnalysisEntryInfo.setDBFields(Collections.emptyList());
            }

        }
        return entryInfo;
    }

    /**
     * 获取修改的表影响到或被影响的所有表
     */
    private List<TableChangeDTO> getAllEffectedTables(List<TableChangeDTO> tableChangeDTOs, TableCellConfProvider provider) {
        // The copy keeps the caller's list unchanged while child tables are appended.
        List<TableChangeDTO> result = new ArrayList<>(tableChangeDTOs);
        // With no changed tables, nothing is looked up and no notification is sent.
        if (!CollectionUtils.isNotEmpty(tableChangeDTOs)) {
            return result;
        }
        Set<String> tableIds = tableChangeDTOs.stream().map(TableChangeDTO::getEntryId).collect(Collectors.toSet());
        //添加被影响表
        Collection<EntryInfo> allEffectedChildTables = provider.getUnextractChildTables(tableIds);
        // De-duplicates by alias, and the set grows as children are added. Example: changes [A]
        // and children [B, A, B] give the result [A, B].
        Set<String> tableNames = result.stream().map(TableChangeDTO::getTableName).collect(Collectors.toSet());
        allEffectedChildTables.forEach(entryInfo -> {
            String tableName = entryInfo.getAlias();
            if (!tableNames.contains(tableName)) {
                result.add(createTableChange(entryInfo));
                tableNames.add(tableName);
            }
        });
        // Every listener is told about the directly changed tables and their children together.
        TableNotifyManager.INSTANCE.tableNotifyChanges(result);
        return result;
    }

    /**
     * After the existence and edit checks, only a stored DefaultAnalysisEntryInfo paired with an
     * incoming FineAnalysisTable is changed. Any other combination returns success without saving
     * or notifying.
     */
    @Override
    public TableChangeResultDTO triggerTableStatus(FineBusinessTable businessTable, UserAuthority authorityUser) throws FineEngineException {
        try {
            String tableName = businessTable.getName();
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            EntryInfo entryInfo = entryInfoOpt.get();
            checkTableEditable(tableName, entryInfo, authorityUser, provider);
            TableCellConfSaveProvider saveProvider = getSaveProvider();
            if (entryInfo instanceof DefaultAnalysisEntryInfo && businessTable instanceof FineAnalysisTable) {
                TableChangeResultDTO resultDTO = triggerAnalysisTable((DefaultAnalysisEntryInfo) entryInfo, (FineAnalysisTable) businessTable, provider, saveProvider);
                resultDTO.setTableChangeDTOs(getAllEffectedTables(resultDTO.getTableChangeDTOs(),provider));
                return resultDTO;
            } else {
                return TableChangeResultDTO.success();
            }
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "trigger table status error, tableName: {}", businessTable.getName());
        }
    }

    /**
     * Uses a full update when the stored entry inherits permissions and relations, or when the
     * requested flag differs. Cases (stored, requested): (true, true), (true, false) and (false,
     * true) do the full update; only (false, false) just writes the extract setting.
     */
    private TableChangeResultDTO triggerAnalysisTable(DefaultAnalysisEntryInfo savedAnalysisEntryInfo, FineAnalysisTable analysisTable, TableCellConfProvider provider, TableCellConfSaveProvider saveProvider) throws FineEngineException {
        int setExtractDataSetting = analysisTable.getExtractDataSetting();
        boolean setInherit = analysisTable.isInheritPermissionAndRelation();
        boolean inherit = savedAnalysisEntryInfo.isInheritPermissionAndRelation();
        if (inherit || inherit != setInherit) {
            //修改自动更新继承标志和抽取标志
            savedAnalysisEntryInfo.setInheritPermissionAndRelation(analysisTable.isInheritPermissionAndRelation());
            FieldInfo fieldInfo = createFieldInfo(savedAnalysisEntryInfo, provider);
            List<Relation> relations = createRelations(savedAnalysisEntryInfo, null, provider);
            TableModifyExtraInfo extraInfo = new TableModifyExtraInfo(analysisTable.getValidStatus(), setExtractDataSetting);
            return updateTable(
                    savedAnalysisEntryInfo,
                    fieldInfo,
                    relations,
                    extraInfo,
                    saveProvider
            );
        } else {
            return updateTableExtract(savedAnalysisEntryInfo, setExtractDataSetting, saveProvider);
        }
    }

    /**
     * Writes only the extract setting. The DTO is built from the stored entry, so the reported
     * names are unchanged.
     */
    private TableChangeResultDTO updateTableExtract(DefaultAnalysisEntryInfo analysisEntryInfo, int setExtractDataSetting, TableCellConfSaveProvider provider) throws FineEngineException {
        try {
            boolean success = provider.updateTableExtract(analysisEntryInfo, setExtractDataSetting);
            return createSingleTableChangeDTO(analysisEntryInfo, success);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, exception ->
                    new FineExecuteException(exception, "update table extract error: {}", analysisEntryInfo.getAlias()));
        }
    }

    /**
     * Missing tables and missing rights throw before anything is removed. The child-table lookup
     * for the result runs after the removal has been saved.
     */
    @Override
    public TableChangeResultDTO removeTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            EntryInfo entryInfo = entryInfoOpt.get();
            checkTableEditable(tableName, entryInfo, authorityUser, provider);
            boolean success = getSaveProvider().removeTable(entryInfo.getId());
            TableChangeResultDTO resultDTO =createSingleTableChangeDTO(entryInfo, success);
            resultDTO.setTableChangeDTOs(getAllEffectedTables(resultDTO.getTableChangeDTOs(),provider));
            return resultDTO;
        } catch (Exception e) {
            throw EngineExceptionUtils.checkException(e, "remove table error, tableName: {}", tableName);
        }
    }

    /**
     * Returns the save provider's flag directly. No change list is built and no notification is
     * sent for a rename.
     */
    @Override
    public boolean renameTable(String tableName, String newName, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            EntryInfo entryInfo = entryInfoOpt.get();
            checkTableEditable(tableName, entryInfo, authorityUser, provider);
            return getSaveProvider().renameTable(entryInfo.getId(), newName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "rename table fail, table name: {}", tableName);
        }
    }

    /**
     * The translated incoming table is saved, but the change DTO is built from the stored entry
     * looked up before the save. This path adds no child tables and sends no notification.
     */
    @Override
    public TableChangeResultDTO updateTableFieldTransferName(FineBusinessTable table, UserAuthority authorityUser) throws FineEngineException {
        try {
            String tableName = table.getName();
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            EntryInfo entryInfo = entryInfoOpt.get();
            checkTableEditable(tableName, entryInfo, authorityUser, provider);
            EntryInfo newEntryInfo = provider.translateToEntryInfo(table);
            boolean result = getSaveProvider().updateFieldTransferNameOfTable(newEntryInfo);
            if (result) {
                TableChangeResultDTO dto = TableChangeResultDTO.success();
                dto.setTableChangeDTOs(CollectionUtils.list(createTableChange(entryInfo)));
                return dto;
            }
            return TableChangeResultDTO.fail();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "update table field transfername fail, table name: {}", table.getName());
        }
    }

    /**
     * Identifies a table change by id, alias and the transfer name read from the entry.
     */
    private TableChangeDTO createTableChange(EntryInfo entryInfo ) {
        return TableChangeDTO.create(entryInfo.getId(), entryInfo.getAlias(), TransferNameUtils.getTransferName(entryInfo));
    }

    /**
     * The package is found by table name; if none is found, FinePackageAbsentException is thrown.
     * Edit rights are then decided by checkTableHasEditAuth from the name, whether the entry is an
     * analysis table, its creator, the package id and the user.
     */
    private void checkTableEditable(String tableName, EntryInfo entryInfo, UserAuthority authorityUser, TableCellConfProvider provider) throws FineTableNoAuthException, FinePackageAbsentException {
        Optional<PackageInfo> packageInfoOpt = provider.getPackageInfoByTableName(tableName);
        if (packageInfoOpt.isPresent()) {
            AuthThrowExceptionChecker.checkTableHasEditAuth(tableName, TableAvailableForChooseHelper.isAnalysisTable(entryInfo),
                    entryInfo.getCreatorName(), packageInfoOpt.get().getId(),
                    authorityUser);
        } else {
            throw new FinePackageAbsentException("package not found by table name: {}", tableName);
        }

    }

    
    /**
     * Takes no UserAuthority and runs no edit check. An empty or null list returns success without
     * touching storage. The analysis hook runs even when saving the entry infos failed, and the
     * success flag decides only the DTO.
     */
    @Override
    public TableChangeResultDTO updateHandOverTableInfo(List<HandOverTableUpdateVO> tableUpdateVOS) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            if (CollectionUtils.isNotEmpty(tableUpdateVOS)) {
                List<EntryInfo> updateEntryInfos = getUpdatedEntryInfos(tableUpdateVOS, provider::getEntryInfoByTableName);
                boolean success = getSaveProvider().updateEntryInfos(updateEntryInfos);

                updateHandOverTableInfoForAnalysis(tableUpdateVOS, provider);
                if (success) {
                    TableChangeResultDTO dto = TableChangeResultDTO.success();
                    // Reports the aliases of every entry that was sent to be saved, not only those
                    // whose creator actually changed.
                    dto.setTableNamesUpdated(updateEntryInfos.stream().map(EntryInfo::getAlias).collect(Collectors.toSet()));
                    return dto;
                }
                return TableChangeResultDTO.fail();
            }
            return TableChangeResultDTO.success();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "update table infos fail");
        }
    }

    /**
     * Does nothing here; subclasses may override it to carry hand-over changes into analysis data.
     */
    protected void updateHandOverTableInfoForAnalysis(List<HandOverTableUpdateVO> tableUpdateVOS, TableCellConfProvider provider) {

    }

    /**
     * Tables with no update items, or whose name the lookup function cannot resolve, are skipped
     * silently. The lookup is passed in so callers can choose where entries are read from.
     */
    protected List<EntryInfo> getUpdatedEntryInfos(List<HandOverTableUpdateVO> tableUpdateVOS, Function<String, Optional<EntryInfo>> entryInfoByTableNameFunction) {
        List<EntryInfo> updateEntryInfos = new ArrayList<>();
        for (HandOverTableUpdateVO tableUpdateVO : tableUpdateVOS) {
            List<HandOverUpdateItem> handOverUpdateItemList = tableUpdateVO.getHandOverUpdateItemList();
            if (CollectionUtils.isNotEmpty(handOverUpdateItemList)) {
                Optional<EntryInfo> entryInfoOpt = entryInfoByTableNameFunction.apply(tableUpdateVO.getTableName());
                if (entryInfoOpt.isPresent()) {
                    EntryInfo entryInfo = updateEntryInfo(handOverUpdateItemList, entryInfoOpt.get());
                    updateEntryInfos.add(entryInfo);
                }
            }
        }
        return updateEntryInfos;
    }

    /**
     * Applies the items in list order, so with several creator items the last one that needs an
     * update wins. The visitor mutates the same entry and returns it.
     */
    private EntryInfo updateEntryInfo(List<HandOverUpdateItem> handOverUpdateItemList, EntryInfo entryInfo) {
        for (HandOverUpdateItem updateItem : handOverUpdateItemList) {
            // The anonymous visitor can capture only an effectively final variable, which is why
            // the loop variable is copied.
            EntryInfo finalEntryInfo = entryInfo;
            entryInfo = updateItem.accept(new HandOverUpdateItemVisitor<EntryInfo>() {
                @Override
                public EntryInfo visit(CreatorUpdateItem creatorUpdateItem) {
                    if (creatorUpdateItem.isNeedUpdate()) {
                        finalEntryInfo.setCreatorName(creatorUpdateItem.getCreator());
                    }
                    return finalEntryInfo;
                }
            });
        }
        return entryInfo;
    }

    /**
     * Scans every stored entry, drops nulls, maps each to its name, transfer name and creator,
     * then keeps those the filter matches. Collecting into a Set merges VOs that are equal.
     */
    @Override
    public Set<HandOverTableInfoVO> filterHandOverTableInfo(TableInfoFilter confFilter) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Collection<EntryInfo> entryInfos = provider.allEntryInfos();
            return entryInfos.stream().filter(Objects::nonNull).map(this::createHandOverTableInfoVO)
                    .filter(confFilter::match).collect(Collectors.toSet());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get table infos fail");
        }
    }

    private HandOverTableInfoVO createHandOverTableInfoVO(EntryInfo entryInfo) {
        return new HandOverTableInfoVO(entryInfo.getAlias(), TransferNameUtils.getTransferName(entryInfo), entryInfo.getCreatorName());
    }

    /**
     * A missing table throws FineTableAbsentException, while a table with no label info gives an
     * empty Optional.
     */
    @Override
    public Optional<FieldLabelSettingBean> getFieldLabel(String tableName) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<String> tableIdOpt = provider.getTableIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            Optional<FieldLabelInfo> labelInfoOpt = provider.getLableInfo(tableIdOpt.get());
            return labelInfoOpt.map(FieldLabelStructureHelper::infoToBean);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get table lable fail, tableName: {}", tableName);
        }

    }

    /**
     * Converts the bean using the resolved table id and returns the save flag. No authority check
     * is made here.
     */
    @Override
    public boolean setFieldLabel(String tableName, FieldLabelSettingBean labelSettingBean) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<String> tableIdOpt = provider.getTableIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            return getSaveProvider().saveLableInfo(FieldLabelStructureHelper.beanToInfo(tableIdOpt.get(), labelSettingBean));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "set table lable fail, tableName: {}", tableName);
        }
    }

    /**
     * The extra info carries only the entry id and the comment. The name is resolved first, so an
     * unknown table throws rather than saving orphan data.
     */
    @Override
    public boolean updateTableCommentWithoutAuth(String tableName, String comment) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<String> tableIdOpt = provider.getTableIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                throw new FineTableAbsentException(tableName);
            }
            EntryInfoExtraInfo extraInfo = new EntryInfoExtraInfo.Builder()
                    .setEntryInfoId(tableIdOpt.get())
                    .setComment(comment)
                    .build();
            return getSaveProvider().saveEntryInfoExtraInfo(extraInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "update table comment fail, tableName: {}", tableName);
        }
    }

    /**
     * Passes the work to the provider's update queue and always returns true. There is no
     * exception wrapping here.
     */
    @Override
    public boolean updateTableValidCheckQueue(ValidTableQueueVO queueVO) {
        TableCellConfProvider provider = getProvider();
        provider.consumeUpdateQueue(
                () -> insertValidCheckTableIdsToQueue(queueVO, provider)
        );
        return true;
    }

    /**
     * Queues the changed tables together with their child tables. Example: names [A, X] where X is
     * unknown give [idA] plus idA's children.
     */
    private void insertValidCheckTableIdsToQueue(ValidTableQueueVO queueVO, TableCellConfProvider provider) {
        List<String> entryIds = getChangedTableIds(queueVO, provider);
        List<String> queueTableIds = new ArrayList<>();
        queueTableIds.addAll(entryIds);
        queueTableIds.addAll(provider.getChildTableIds(entryIds));
        provider.addTableIdsToValidStatusHandler(queueTableIds);
    }

    /**
     * Names that do not resolve to a table id are dropped without a log.
     */
    private List<String> getChangedTableIds(ValidTableQueueVO queueVO, TableCellConfProvider provider) {
        return queueVO.getChangeTableNames().stream()
                .map(provider::getTableIdByName)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
    }

    /**
     * Holds a business table together with its stored entry between the check and save passes of
     * updateTables. Being a non-static inner class, each Pair keeps a reference to its enclosing
     * cell.
     */
    public class Pair<FIRST, SECOND> {

        private final FIRST first;
        private final SECOND second;

        public Pair(FIRST first, SECOND second) {
            this.first = first;
            this.second = second;
        }

        public FIRST getFirst() {
            return first;
        }

        public SECOND getSecond() {
            return second;
        }
    }
}
