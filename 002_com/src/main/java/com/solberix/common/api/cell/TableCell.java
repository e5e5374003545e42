/*
 * Declares the contract for reading and changing business tables and their fields. It covers
 * single-table lookups by table id or by field id, listings by pack or across everything, field
 * and transfer-name maps, SQL parameter and dependence data, and mutations: add, update, status
 * trigger, remove, rename, hand-over, label and comment updates. Many reads come in pairs, one
 * taking a UserAuthority and one with no authority argument. Single lookups return Optional, so
 * absence is an empty Optional rather than null. Apart from isTableExist, isUsedByAnalysisTable
 * and updateTableValidCheckQueue, every method declares FineEngineException.
 */
package com.solberix.common.api.cell;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.api.vo.table.TableNameDependenceInfo;
import com.solberix.common.api.vo.table.handover.HandOverTableInfoVO;
import com.solberix.common.api.vo.table.handover.HandOverTableUpdateVO;
import com.solberix.common.api.vo.table.handover.TableInfoFilter;
import com.solberix.common.api.vo.table.parameter.ParameterVO;
import com.solberix.common.api.vo.table.valid.ValidTableQueueVO;
import com.solberix.common.exception.FineEngineException;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public interface TableCell {
    /**
     * The UserAuthority is the only caller context passed in. The WithoutAuth variants that follow
     * receive none, so any per-user decision can only come from this argument.
     */
    Optional<FineBusinessTable> getSingleTable(String tableId, UserAuthority userAuthority) throws FineEngineException;

    Optional<FineBusinessTable> getSingleTableWithoutAuth(String tableId) throws FineEngineException;

    Optional<FineBusinessTable> getSingleTableWithoutFieldsWithoutAuth(String tableId) throws FineEngineException;

    /**
     * Keyed by a field id rather than a table id, so a caller holding only a field id can ask for
     * the owning table directly.
     */
    Optional<FineBusinessTable> getSingleTableByFineFieldId(String fineFieldId, UserAuthority userAuthority) throws FineEngineException;

    Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutAuth(String fineFieldId) throws FineEngineException;

    Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutFieldsWithoutAuth(String fineFieldId) throws FineEngineException;

    boolean isTableExist(String id);

    /**
     * Pack-scoped listings take a pack id string. The WithoutAuth form below drops only the
     * UserAuthority parameter.
     */
    List<FineBusinessTable> getAllTablesByPackId(String groupPackId, UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getAllTablesWithoutFieldsByPackId(String packId, UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getDataAnalysisAvailableTablesByPackId(String groupPackId, UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getAllTablesByPackIdWithoutAuth(String groupPackId) throws FineEngineException;

    List<FineBusinessTable> getAllTableWithoutField(UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getAllTableWithoutAuth() throws FineEngineException;

    List<FineBusinessTable> getAllTablesWithoutFieldWithoutAuth() throws FineEngineException;

    /**
     * Batch form: one call takes a list of ids and returns field lists grouped under String keys,
     * instead of one lookup per table.
     */
    Map<String, List<FineBusinessField>> getTableFields(List<String> dataIds, UserAuthority userAuthority) throws FineEngineException;

    Optional<FineBusinessField> getBusinessFieldWithoutAuth(String fieldId) throws FineEngineException;

    Optional<String> getTransferNameWithoutAuth(String calculateFieldId) throws FineEngineException;

    //获取字段
    Map<String, String> getFieldTransferNameMapWithoutAuth(String excludeCurrentFieldId) throws FineEngineException;


    Map<String, String> getTableTransferNameMapWithoutAuth() throws FineEngineException;

    /**
     * Returns a Supplier rather than the value, so the caller chooses when the
     * TableNameDependenceInfo is obtained by calling get().
     */
    Supplier<TableNameDependenceInfo> getTableDependenceSupplier() throws FineEngineException;

    /**
     * Returns a Set, so parameters that are equal under ParameterVO equality appear once.
     */
    Set<ParameterVO> getAllSQLParameter(UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessField> createFieldsFromDatasource(FineBusinessTable table) throws FineEngineException;

    boolean isUsedByAnalysisTable(String tableId);

    List<FineBusinessTable> getAuthorityEditAvailableTableByPackageIdWithoutAuth(String groupPackId) throws FineEngineException;

    /**
     * Bulk insert takes lists of tables grouped under String keys and reports the outcome for the
     * whole batch in one TableChangeResultDTO.
     */
    TableChangeResultDTO addTables(Map<String, List<FineBusinessTable>> tableMap, UserAuthority userAuthority) throws FineEngineException;

    TableChangeResultDTO updateTables(List<FineBusinessTable> tables, UserAuthority userAuthority) throws FineEngineException;

    TableChangeResultDTO triggerTableStatus(FineBusinessTable table, UserAuthority userAuthority) throws FineEngineException;

    TableChangeResultDTO removeTable(String tableId, UserAuthority userAuthority) throws FineEngineException;

    /**
     * Unlike the neighbouring mutations, this returns a boolean rather than a
     * TableChangeResultDTO, so callers learn only success or failure.
     */
    boolean renameTable(String tableId, String newName, UserAuthority userAuthority) throws FineEngineException;

    TableChangeResultDTO updateTableFieldTransferName(FineBusinessTable table, UserAuthority userAuthority) throws FineEngineException;

    /**
     * Hand-over updates take no UserAuthority, unlike the table mutations above.
     */
    TableChangeResultDTO updateHandOverTableInfo(List<HandOverTableUpdateVO> handOverTableUpdateInfoList) throws FineEngineException;

    Set<HandOverTableInfoVO> filterHandOverTableInfo(TableInfoFilter filterInfo) throws FineEngineException;

    Optional<FieldLabelSettingBean> getFieldLabel(String fieldId) throws FineEngineException;

    boolean setFieldLabel(String id, FieldLabelSettingBean labelBean) throws FineEngineException;

    boolean updateTableCommentWithoutAuth(String tableId, String comment) throws FineEngineException;

    /**
     * Declares no checked exception, so callers see the outcome only through the boolean or
     * through unchecked exceptions.
     */
    boolean updateTableValidCheckQueue(ValidTableQueueVO e);
}
