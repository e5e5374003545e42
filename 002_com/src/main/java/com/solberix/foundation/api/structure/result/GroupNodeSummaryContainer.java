/*
 * Summary numbers addressed by position, set one at a time and read singly or as an array.
 */
package com.solberix.foundation.api.structure.result;

public interface GroupNodeSummaryContainer {
    void setSummaryValue(int position,Number value);
    Number getSummaryValue(int position);
    Number[] getSummaryValue();
}
