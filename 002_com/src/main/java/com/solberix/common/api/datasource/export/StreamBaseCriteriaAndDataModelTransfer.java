/*
 * Prepares criteria and data models for streaming export by handling date filter functions in two
 * halves. transBaseCriteria strips those functions from the query criteria when any are present.
 * transDataModel wraps the stream result so that each column passes through a date filter
 * transformer built from the primary criteria's projections. The transformer array is indexed by
 * projection position, so column i of the wrapped model uses the transformer of projection i.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.api.datamodel.StreamDataModel;
import com.solberix.api.model.DataModel;
import com.solberix.common.api.datasource.export.date.DateFilterStreamDataModel;
import com.solberix.common.impl.datasource.export.date.DateFilterHandler;
import com.solberix.common.impl.datasource.export.date.DateFilterTransformerVisitor;

import java.util.List;

public class StreamBaseCriteriaAndDataModelTransfer implements BaseCriteriaAndDataModelTransfer {

    /**
     * Primary criteria whose projections decide the per-column transformers; only transDataModel
     * reads it.
     */
    private BaseCriteria prmCriteria;

    public StreamBaseCriteriaAndDataModelTransfer(BaseCriteria prmCriteria) {


        this.prmCriteria = prmCriteria;
    }

    @Override
    public BaseCriteria transBaseCriteria(BaseCriteria baseCriteria) {

        DateFilterHandler handler = new DateFilterHandler(baseCriteria);

        // Without date filter functions, the same criteria instance is returned unchanged.
        if (handler.hasDateFilterFunctionInCriteria())
            return handler.getCriteriaWithNoDateFilter();
        else return baseCriteria;
    }

    @Override
    public DataModel transDataModel(DataModel oriDataModel) {
        // The transformers are rebuilt from the primary criteria on every call.
        DateFilterTransformer[] transformers = createTransformers(prmCriteria);
        // The cast requires a StreamDataModel; any other model type throws ClassCastException.
        return new DateFilterStreamDataModel(transformers, (StreamDataModel) oriDataModel);
    }

    private DateFilterTransformer[] createTransformers(BaseCriteria criteria) {
        List<Projection> projections = criteria.getProjections();
        // There is one slot per projection. A slot the visitor leaves null makes the wrapper read
        // that column straight from the delegate.
        DateFilterTransformer[] transformers = new DateFilterTransformer[projections.size()];
        ProjectionVisitor<DateFilterTransformer> visitor = new DateFilterTransformerVisitor();
        for (int i = 0; i < projections.size(); i++)
            transformers[i] = projections.get(i).accept(visitor);
        return transformers;
    }
}
