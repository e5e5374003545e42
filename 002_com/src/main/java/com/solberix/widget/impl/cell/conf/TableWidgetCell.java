/*
 * Gives the dashboard user-based forms of the engine's table lookups: each default method takes a
 * FineAuthorityUser, unwraps its rights with getAuthority() and passes them to the TableCell
 * method of the same name, whose result it returns unchanged.
 */
package com.solberix.widget.impl.cell.conf;

import java.util.Set;
import com.solberix.common.api.vo.table.parameter.ParameterVO;
import com.solberix.common.api.cell.TableCell;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The table cell of one engine, with the calls the dashboard makes for a user.
 */
public interface TableWidgetCell extends TableCell {

    default Optional<FineBusinessTable> getSingleTable(String tableName, FineAuthorityUser user) throws FineEngineException {
        // getAuthority() resolves the rights on first call and keeps them, so repeated calls with
        // one user resolve once; a user that cannot be resolved passes the rights of nobody
        // instead of failing here.
        return getSingleTable(tableName, user.getAuthority());
    }

    default Optional<FineBusinessTable> getSingleTableByFineFieldId(String fineFieldId, FineAuthorityUser user) throws FineEngineException {
        return getSingleTableByFineFieldId(fineFieldId, user.getAuthority());
    }

    default boolean isTableExistWithoutAuth(String tableName) {
        // No user or rights are involved: the check runs as TableCell.isTableExist does.
        return isTableExist(tableName);
    }

    default List<FineBusinessTable> getAllTablesByPackId(String packageId, FineAuthorityUser user) throws FineEngineException {
        return getAllTablesByPackId(packageId, user.getAuthority());
    }

    default Map<String, List<FineBusinessField>> getTableFields(List<String> tableNames, FineAuthorityUser user) throws FineEngineException {
        return getTableFields(tableNames, user.getAuthority());
    }

    default Set<ParameterVO> getAllSQLParameter(FineAuthorityUser user) throws FineEngineException {
        return getAllSQLParameter(user.getAuthority());
    }
}
