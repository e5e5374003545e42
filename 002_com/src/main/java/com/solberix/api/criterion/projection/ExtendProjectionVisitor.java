/*
 * Widens ProjectionVisitor with window and date-function projections, so an implementor handles
 * all nine projection kinds.
 */
package com.solberix.api.criterion.projection;

import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;

public interface ExtendProjectionVisitor<T> extends ProjectionVisitor<T> {
    T visit(WindowProjection windowProjection);

    T visit(DateFunctionProjection dateFunctionProjection);
}
