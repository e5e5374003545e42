/*
 * A grouping criterion, defined entirely by the projection whose values form the groups.
 */
package com.solberix.api.criterion.group;

import com.solberix.api.criterion.Immutable;
import com.solberix.api.criterion.projection.Projection;

import java.io.Serializable;

/**
 * 分组
 *
 */
public interface Group extends Serializable, Immutable {

    Projection getProjection();
}
