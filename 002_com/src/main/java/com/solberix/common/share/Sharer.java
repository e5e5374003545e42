package com.solberix.common.share;

import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.List;
import java.util.Set;

/**
 * Keeps the share records of reports.
 */
public interface Sharer {

    void setShareInfo(ShareContext shareContext);

    /**
     * The share record of the context's report; a report never shared gets a default record
     * (viewer's authority, no users).
     */
    ShareIndex getShareInfo(ShareContext shareContext);

    /**
     * Moves the share records of the given reports to their reports' current folders.
     */
    void updatePath(List<ReportIndex> reportIndexes);

    /**
     * Contexts compare by report id, so the set holds at most one context per report.
     */
    void deleteShareInfos(Set<ShareContext> shareContexts);
}
