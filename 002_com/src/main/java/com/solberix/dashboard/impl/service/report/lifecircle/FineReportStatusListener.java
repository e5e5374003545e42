/*
 * Narrows the lifecycle listener type without adding any methods; the report shutdown listener
 * implements it.
 */
package com.solberix.dashboard.impl.service.report.lifecircle;

public interface FineReportStatusListener extends FineLifecycleListener {
}
