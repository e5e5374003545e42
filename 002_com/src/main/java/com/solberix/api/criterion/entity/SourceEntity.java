package com.solberix.api.criterion.entity;

import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;

/**
 * An entity whose rows come from an already computed query result.
 */
public interface SourceEntity extends Entity {
    /**
     * get dataModel after select and having etc
     */
    DataModel getDataModel();

    /**
     * get modelMeta after select and having etc
     *
     * @return RowIterator
     */
    RowIterator getRowIterator();
}
