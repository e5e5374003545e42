/*
 * Starts a left join from the current side onto rightEntity.
 */
package com.solberix.api.dsl;

import com.solberix.api.criterion.entity.Entity;

public interface JoinStep {

    OnStep leftJoin(Entity rightEntity);
}
