package com.solberix.common.api.datasource.entity.build;

/**
 * Creates the entity of one business table.
 */
public interface TableEntityCreator {

    /**
     * Entity of the table with this id, built within the context's row permissions and
     * configuration.
     */
    EntityCreation create(String tableId, EntityCreateContext context);
}
