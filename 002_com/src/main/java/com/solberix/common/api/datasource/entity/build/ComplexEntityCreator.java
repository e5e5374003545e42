package com.solberix.common.api.datasource.entity.build;

import com.solberix.common.impl.datasource.entity.build.ComplexEntityCreatorProperty;

/**
 * Creates the entity a query runs on: a root table together with the tables it needs beside it.
 */
public interface ComplexEntityCreator {

    /**
     * One shared instance is handed out by EntityCreators.complexCreator().
     */
    EntityCreation create(ComplexEntityCreatorProperty property);
}
