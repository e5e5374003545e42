/*
 * Holds the process-wide Sharer in a volatile static field that starts as an in-memory sharer and
 * can be replaced once another one is registered. The in-memory sharer keeps one ShareIndex per
 * report id in a ConcurrentHashMap: setting share info replaces the record but keeps its folder,
 * updatePath rewrites the folders of known reports, and deletion removes records by report id.
 */
package com.solberix.common.share;

import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the sharer in use: the one registered with setSharer, else one keeping the share
 * records in memory.
 */
public class SharerFactory {
    private static volatile Sharer sharer = new MemorySharer();

    public static Sharer getSharer() {
        return sharer;
    }

    /**
     * A null argument is ignored, so getSharer never returns null.
     */
    public static void setSharer(Sharer newSharer) {
        if (newSharer != null) {
            sharer = newSharer;
        }
    }

    private static class MemorySharer implements Sharer {
        /**
         * Keyed by report id; one record per report.
         */
        private final Map<String, ShareIndex> shareIndexMap = new ConcurrentHashMap<>();

        @Override
        public void setShareInfo(ShareContext shareContext) {
            // A context without a report id cannot be stored, so nothing is saved for it.
            if (shareContext == null || shareContext.getReportId() == null) {
                return;
            }
            ShareIndex old = shareIndexMap.get(shareContext.getReportId());
            ShareIndex index = new ShareIndex(shareContext);
            // The context carries no folder, so the folder recorded for an earlier share is
            // carried over to the new record.
            if (old != null) {
                index.setPath(old.getPath());
            }
            shareIndexMap.put(shareContext.getReportId(), index);
        }

        @Override
        public ShareIndex getShareInfo(ShareContext shareContext) {
            // A null context or id skips the lookup; an unknown report gets a fresh default record
            // that is not stored. A null context yields a record with a null report id.
            ShareIndex index = shareContext == null || shareContext.getReportId() == null ? null : shareIndexMap.get(shareContext.getReportId());
            return index != null ? index : new ShareIndex(new ShareContext(shareContext == null ? null : shareContext.getReportId()));
        }

        @Override
        public void updatePath(List<ReportIndex> reportIndexes) {
            if (reportIndexes == null) {
                return;
            }
            // Only reports that already have a share record are updated; the others are skipped.
            for (ReportIndex reportIndex : reportIndexes) {
                ShareIndex index = shareIndexMap.get(reportIndex.getId());
                if (index != null) {
                    // The report's parent id becomes the record's path.
                    index.setPath(reportIndex.getpId());
                }
            }
        }

        @Override
        public void deleteShareInfos(Set<ShareContext> shareContexts) {
            if (shareContexts == null) {
                return;
            }
            for (ShareContext context : shareContexts) {
                // Null report ids are skipped, since they were never stored as keys.
                if (context.getReportId() != null) {
                    shareIndexMap.remove(context.getReportId());
                }
            }
        }
    }
}
