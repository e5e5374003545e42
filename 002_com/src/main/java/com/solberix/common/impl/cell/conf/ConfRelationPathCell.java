package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.AbstractRelationPathCell;
import com.solberix.common.impl.cell.relation.RelationExternalConfProvider;

/**
 * The relation and path cell over the business configuration kept by ConfManager.
 */
public class ConfRelationPathCell extends AbstractRelationPathCell {

    public ConfRelationPathCell() {
        super(new ConfRelationConfProvider());
    }

    @Override
    protected RelationExternalConfProvider externalProvider() {
        // A new external provider is made on every call. It holds only its own two helper
        // providers.
        return new ConfRelationExternalConfProvider();
    }
}
