/*
 * Exposes a string-to-string error map that callers can read or replace as a whole.
 */
package com.solberix.foundation.api.structure.result;

import java.util.Map;

/**
 * 引擎报错对应的报错地方，组件dom id，组件id
 *
 */
public interface DMChartErrorResult {
    Map<String, String> getErrorMap();
    void setErrorMap(Map<String, String> errorMap);
}
