package com.solberix.widget.impl.cell.conf;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.List;
import java.util.Map;

/**
 * Tables and their relations of one engine's configuration together, for the calls that need
 * both.
 */
public interface ConfigWidgetCell extends TableWidgetCell, RelationWidgetCell {

    /**
     * Only swaps the user for its authority; the underlying cell decides what that authority gets
     * back.
     */
    default Map<String, SimpleRelationBean> getTableRelations(String tableName, FineAuthorityUser user) throws FineEngineException {
        return getTableRelationInfo(tableName, user.getAuthority());
    }

    /**
     * tableName and withFields pass through unchanged.
     */
    default List<FineBusinessTable> getRelatedTablesByTableName(String tableName, boolean withFields, FineAuthorityUser user) throws FineEngineException {
        return getRelatedTablesByTableName(tableName, withFields, user.getAuthority());
    }
}
