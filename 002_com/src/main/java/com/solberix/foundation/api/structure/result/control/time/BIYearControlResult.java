/*
 * Year control result exposing a single list of integer years.
 */
package com.solberix.foundation.api.structure.result.control.time;

import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;

public interface BIYearControlResult extends BIResult {
    List<Integer> getYears();
}
