/*
 * Combines matching and tagged processing in one object, so the object can route itself.
 */
package com.solberix.procedure.routing;

import com.solberix.procedure.TagProcedure;

public interface StrategyProcedure<C, R> extends TagProcedure<C, R>, Strategy<C> {
}
