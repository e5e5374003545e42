/*
 * Wraps a map from parameter name to ParamValue and hands it out read-only; equality and hashing
 * use the map.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

import com.solberix.spider.common.api.structure.value.ParamValue;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.Map;

public class ParameterProvider {

    private Map<String, ParamValue> paramMap;

    public ParameterProvider(Map<String, ParamValue> paramMap) {
        // The map is stored by reference, not copied.
        this.paramMap = paramMap;
    }

    public Map<String, ParamValue> getParameters() {
        // A null map reads as an empty map, so callers need no null check.
        if (null != paramMap) {
            return Collections.unmodifiableMap(paramMap);
        }
        return Collections.emptyMap();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParameterProvider && AssistUtils.equals(paramMap, ((ParameterProvider) o).paramMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(paramMap);
    }
}
