package com.solberix.dashboard.api.service;

import com.solberix.foundation.api.service.FineService;

/**
 * Report template listing service: own, shared and platform-mounted dashboards.
 */
public interface FineReportService extends FineService {
}
