/*
 * Source entity that also carries a Limit applied to its rows.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.limit.Limit;

public interface LimitEntity extends SourceEntity {
    Limit getLimit();
}
