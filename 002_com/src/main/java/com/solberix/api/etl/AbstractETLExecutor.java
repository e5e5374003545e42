/*
 * Runs an ETL pipeline only when there is work: a null context or an empty operator list
 * short-circuits to an empty data model.
 */
package com.solberix.api.etl;

import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.EmptyDataModel;
import com.solberix.utils.CollectionUtils;

public abstract class AbstractETLExecutor implements ETLExecutor {
    protected ETLContext etlContext;

    protected AbstractETLExecutor(ETLContext etlContext) {
        this.etlContext = etlContext;
    }

    @Override
    public final DataModel execute() {
        if(null == etlContext || CollectionUtils.isEmpty(etlContext.getETLOperatorList())) {
            return EmptyDataModel.create();
        }

        return doExecute();
    }

    /**
     * Only reached when etlContext is non-null and holds at least one operator.
     */
    protected abstract DataModel doExecute();
}
