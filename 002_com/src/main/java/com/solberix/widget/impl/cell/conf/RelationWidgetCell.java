package com.solberix.widget.impl.cell.conf;

import com.solberix.common.api.cell.RelationPathCell;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.List;

/**
 * The relation cell of one engine, with the calls the dashboard makes for a user.
 */
public interface RelationWidgetCell extends RelationPathCell {

    /**
     * Only swaps the user for its authority; the list of primary tables passes through as is.
     */
    default List<FineBusinessRelation> getPrimaryTableRelations(List<String> primaryTables, FineAuthorityUser user) throws FineEngineException {
        return getPrimaryTableRelations(primaryTables, user.getAuthority());
    }
}
