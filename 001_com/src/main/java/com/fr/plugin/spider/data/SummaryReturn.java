package com.fr.plugin.spider.data;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

/**
 * Strategy that turns a field projection into a summary projection.
 */
public interface SummaryReturn {
    /**
     * Builds the summary projection over the given field.
     *
     * @param fieldProjection field to summarize
     * @return summary projection
     */
    Projection call(FieldProjection fieldProjection);
}
