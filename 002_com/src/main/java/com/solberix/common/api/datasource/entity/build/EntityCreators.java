package com.solberix.common.api.datasource.entity.build;

import com.solberix.common.impl.datasource.entity.build.DefaultComplexEntityCreator;
import com.solberix.common.impl.datasource.entity.build.DirectTableEntityCreator;
import com.solberix.common.impl.datasource.entity.build.ExtractedTableEntityCreator;

/**
 * The entity creators of query entities over business tables.
 */
public class EntityCreators {
    /**
     * Both creators are single instances, built once when the class loads; every caller gets the
     * same object.
     */
    private static final ComplexEntityCreator COMPLEX_CREATOR = new DefaultComplexEntityCreator();
    /**
     * The extracted creator wraps the direct one.
     */
    private static final TableEntityCreator SINGLE_CREATOR = new ExtractedTableEntityCreator(new DirectTableEntityCreator());

    public static ComplexEntityCreator complexCreator() {
        return COMPLEX_CREATOR;
    }

    /**
     * Creates the entity of one table over the table's data: an extracted table's as its last update
     * wrote it to the extracted store, else read from its data source.
     */
    public static TableEntityCreator extractDataSingleCreator() {
        return SINGLE_CREATOR;
    }
}
