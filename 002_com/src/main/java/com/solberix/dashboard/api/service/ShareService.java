package com.solberix.dashboard.api.service;

import com.solberix.common.share.ShareContext;
import com.solberix.foundation.api.service.FineService;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.List;
import java.util.Set;

/**
 * Keeps share records in step with report index moves and deletions.
 */
public interface ShareService extends FineService {

    void updatePath(List<ReportIndex> reportIndexes);

    void deleteShareIndex(Set<ShareContext> shareContexts);
}

