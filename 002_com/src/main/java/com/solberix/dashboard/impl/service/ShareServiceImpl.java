/*
 * Passes share saving, reading, path updates and deletion straight to the sharer from
 * SharerFactory, fetched anew on each call. Only updatePath catches exceptions.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.share.ShareContext;
import com.solberix.common.share.ShareIndex;
import com.solberix.common.share.SharerFactory;
import com.solberix.dashboard.api.service.ShareService;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.stereotype.Service;

import java.util.List;
import java.util.Set;

@Service
public class ShareServiceImpl implements ShareService {

    public void saveShareInfo(ShareContext shareContext) {
        SharerFactory.getSharer().setShareInfo(shareContext);
    }

    public ShareIndex getShareInfo(ShareContext shareContext) {
        return SharerFactory.getSharer().getShareInfo(shareContext);
    }

    /**
     * A failed path update is logged rather than thrown, so the caller carries on with the share
     * paths unchanged.
     */
    @Override
    public void updatePath(List<ReportIndex> reportIndexes) {
        try {
            SharerFactory.getSharer().updatePath(reportIndexes);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("update share index path error.", e);
        }
    }

    @Override
    public void deleteShareIndex(Set<ShareContext> shareContexts) {
        SharerFactory.getSharer().deleteShareInfos(shareContexts);
    }
}
