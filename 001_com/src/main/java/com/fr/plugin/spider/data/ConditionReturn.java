/*
 * Contract for building one criterion-API condition from a string value and a projection.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;

public interface ConditionReturn {
    Condition call(String value, Projection field);

}
