/*
 * Looks up the single extra class registered with ExtraClassManager under
 * "PublicLinkExportProvider" and forwards the report id to it. When no provider is registered, the
 * export check answers false and removal answers true, so callers see nothing exportable and
 * nothing left to remove.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.dashboard.impl.service.pool.link.PublicLinkExportProvider;
import com.fr.plugin.ExtraClassManager;

import java.util.Objects;

public class PublicLinkExportProviderHelper {

    public static boolean isExportableByLinkReportId(String reportId) {
        PublicLinkExportProvider provider = (PublicLinkExportProvider) ExtraClassManager.getInstance().getSingle("PublicLinkExportProvider");
        if (Objects.isNull(provider)) {
            return false;
        }
        return provider.isExportable(reportId);
    }

    public static boolean remove(String reportId) {
        PublicLinkExportProvider provider = (PublicLinkExportProvider) ExtraClassManager.getInstance().getSingle("PublicLinkExportProvider");
        if (Objects.nonNull(provider)) {
            return provider.remove(reportId);
        }
        return true;
    }
}
