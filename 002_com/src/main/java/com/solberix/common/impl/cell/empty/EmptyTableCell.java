/*
 * A do-nothing TableCell: every lookup returns an empty Optional, an empty collection or false,
 * and every change returns TableChangeResultDTO.fail() or false. No method reads its arguments or
 * keeps state, so the same call always gives the same answer and null arguments cause no error. No
 * method throws, although most declare FineEngineException. The one non-empty value is the
 * dependence supplier, which builds a fresh TableNameDependenceInfo each time it is asked.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.common.api.cell.TableCell;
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

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public class EmptyTableCell implements TableCell {
    /**
     * Each single-table lookup yields Optional.empty(), with or without authority checks and with
     * or without fields, so callers always take their not-found branch whatever name or field id
     * they pass.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessTable> getSingleTableWithoutAuth(String tableName) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessTable> getSingleTableWithoutFieldsWithoutAuth(String tableName) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldId(String fineFieldId, UserAuthority authorityUser) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutAuth(String fineFieldId) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutFieldsWithoutAuth(String fineFieldId) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Reports every name as absent, which matches the lookups above finding nothing.
     */
    @Override
    public boolean isTableExist(String tableName) {
        return false;
    }


    /**
     * The list queries return Collections.emptyList(), a shared immutable instance, so callers
     * that add to the result get UnsupportedOperationException and must copy it before changing
     * it.
     */
    @Override
    public List<FineBusinessTable> getAllTablesByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getAllTablesWithoutFieldsByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getDataAnalysisAvailableTablesByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getAllTablesByPackIdWithoutAuth(String packageId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getAllTableWithoutField(UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getAllTableWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getAllTablesWithoutFieldWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * An immutable empty map, so no requested table name has an entry and get on any name yields
     * null.
     */
    @Override
    public Map<String, List<FineBusinessField>> getTableFields(List<String> tableNames, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyMap();
    }

    @Override
    public Optional<FineBusinessField> getBusinessFieldWithoutAuth(String fineFieldId) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * No transfer names are known: this lookup is empty and both name maps below are immutable and
     * empty.
     */
    @Override
    public Optional<String> getTransferNameWithoutAuth(String tableName) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Map<String, String> getFieldTransferNameMapWithoutAuth(String tableName) throws FineEngineException {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getTableTransferNameMapWithoutAuth() throws FineEngineException {
        return Collections.emptyMap();
    }

    /**
     * The constructor reference makes each get() build a new TableNameDependenceInfo, so no two
     * callers share one instance.
     */
    @Override
    public Supplier<TableNameDependenceInfo> getTableDependenceSupplier() throws FineEngineException {
        return TableNameDependenceInfo::new;
    }

    /**
     * No SQL parameters exist for any user, so the immutable empty set comes back.
     */
    @Override
    public Set<ParameterVO> getAllSQLParameter(UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptySet();
    }

    /**
     * Builds no fields, whatever the table holds.
     */
    @Override
    public List<FineBusinessField> createFieldsFromDatasource(FineBusinessTable table) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Answers false for any name, null included.
     */
    @Override
    public boolean isUsedByAnalysisTable(String tableName) {
        return false;
    }

    @Override
    public List<FineBusinessTable> getAuthorityEditAvailableTableByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * This write and each one after it reports failure through TableChangeResultDTO.fail() instead
     * of throwing, so callers learn that nothing was stored only by checking the result.
     */
    @Override
    public TableChangeResultDTO addTables(Map<String, List<FineBusinessTable>> packIdTableMaps, UserAuthority authorityUser) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    @Override
    public TableChangeResultDTO removeTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    @Override
    public TableChangeResultDTO updateTables(List<FineBusinessTable> needUpdateTables, UserAuthority authorityUser) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    @Override
    public TableChangeResultDTO updateTableFieldTransferName(FineBusinessTable businessTable, UserAuthority authorityUser) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    @Override
    public TableChangeResultDTO triggerTableStatus(FineBusinessTable businessTable, UserAuthority authorityUser) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    /**
     * Renaming signals failure with false instead of a result object.
     */
    @Override
    public boolean renameTable(String tableName, String newName, UserAuthority authorityUser) throws FineEngineException {
        return false;
    }

    @Override
    public TableChangeResultDTO updateHandOverTableInfo(List<HandOverTableUpdateVO> tableUpdateVOS) throws FineEngineException {
        return TableChangeResultDTO.fail();
    }

    /**
     * No hand-over table info matches any filter, so the result is an immutable empty set.
     */
    @Override
    public Set<HandOverTableInfoVO> filterHandOverTableInfo(TableInfoFilter confFilter) throws FineEngineException {
        return Collections.emptySet();
    }

    /**
     * Labels are never stored: this getter is empty and setFieldLabel below reports false.
     */
    @Override
    public Optional<FieldLabelSettingBean> getFieldLabel(String tableName) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public boolean setFieldLabel(String tableName, FieldLabelSettingBean labelSettingBean) throws FineEngineException {
        return false;
    }

    /**
     * Comment and validity-queue updates both report false; only the queue update declares no
     * FineEngineException.
     */
    @Override
    public boolean updateTableCommentWithoutAuth(String tableName, String comment) throws FineEngineException {
        return false;
    }

    @Override
    public boolean updateTableValidCheckQueue(ValidTableQueueVO queueVO) {
        return false;
    }
}
