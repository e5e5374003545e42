/*
 * Creates its data model through a subclass factory that must return a stream model, so every
 * model it returns has the open, hasNext, next, close contract.
 */
package com.solberix.spider.common.impl.datasource.server.model;

import com.fr.data.AbstractParameterTableData;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

public abstract class AbstractStreamTableData extends AbstractParameterTableData {
    @Override
    public DataModel createDataModel(Calculator calculator) {
        return createStreamDataModel(calculator);
    }

    protected abstract AbstractStreamDataModel createStreamDataModel(Calculator calculator);
}
