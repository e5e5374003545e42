/*
 * Quarter control result exposing two integer lists, quarters and years.
 */
package com.solberix.foundation.api.structure.result.control.time;

import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;

public interface BIQuarterResult extends  BIResult{
    List<Integer> getQuarters();
    List<Integer> getYears();
}
