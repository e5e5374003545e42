/*
 * Declares one SummaryBuilder getter per column type: boolean, int, double, float, string, long,
 * date, time, timestamp and object. A caller calls the getter that matches its column's type.
 * BasicOperation implements all ten.
 */
package com.solberix.api.datamodel.operation.summary;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;

public interface TypeOperation {
    SummaryBuilder getBooleanSummaryBuilder();

    SummaryBuilder getIntSummaryBuilder();

    SummaryBuilder getDoubleSummaryBuilder();

    SummaryBuilder getFloatSummaryBuilder();

    SummaryBuilder getStringSummaryBuilder();

    SummaryBuilder getLongSummaryBuilder();

    SummaryBuilder getDateSummaryBuilder();

    SummaryBuilder getTimeSummaryBuilder();

    SummaryBuilder getTimestampSummaryBuilder();

    SummaryBuilder getObjectSummaryBuilder();
}
