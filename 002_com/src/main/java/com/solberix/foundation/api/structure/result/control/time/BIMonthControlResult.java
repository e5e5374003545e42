/*
 * Month control result exposing two integer lists, through getMonths and getYeas.
 */
package com.solberix.foundation.api.structure.result.control.time;

import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;

public interface BIMonthControlResult extends BIResult {
    List<Integer> getMonths();
    List<Integer> getYeas();
}
