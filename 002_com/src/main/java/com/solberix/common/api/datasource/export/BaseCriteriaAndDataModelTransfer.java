/*
 * Declares conversions of a base criteria and a data model, each returning the converted object.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;

public interface BaseCriteriaAndDataModelTransfer {
    BaseCriteria transBaseCriteria(BaseCriteria baseCriteria);

    DataModel transDataModel(DataModel oriDataModel);
}
