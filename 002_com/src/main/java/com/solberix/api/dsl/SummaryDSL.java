/*
 * Chains per-column summary aggregates; by(columnName) names a column and returns a BaseDSL.
 */
package com.solberix.api.dsl;

public interface SummaryDSL {

    SummaryDSL sum(String columnName);

    SummaryDSL max(String columnName);

    SummaryDSL min(String columnName);

    SummaryDSL avg(String columnName);

    BaseDSL by(String columnName);
}
