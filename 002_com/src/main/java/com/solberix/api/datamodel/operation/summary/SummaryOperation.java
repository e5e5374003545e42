/*
 * Declares two SummaryBuilder getters, one general and one for object values.
 */
package com.solberix.api.datamodel.operation.summary;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;

public interface SummaryOperation {
    SummaryBuilder getSummaryBuilder();

    SummaryBuilder getObjectSummaryBuilder();

}
