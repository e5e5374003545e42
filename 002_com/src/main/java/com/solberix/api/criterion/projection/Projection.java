/*
 * A named, aliased, typed expression. Passing an ExtendProjectionVisitor selects the second accept
 * overload, because it is the more specific one.
 */
package com.solberix.api.criterion.projection;

import com.solberix.api.criterion.Immutable;
import com.solberix.constant.Type;

import java.io.Serializable;

public interface Projection extends Serializable, Immutable {
    String getName();

    String getAlias();

    Type getType();

    <T> T accept(ProjectionVisitor<T> visitor);

    <T> T accept(ExtendProjectionVisitor<T> visitor);
}
