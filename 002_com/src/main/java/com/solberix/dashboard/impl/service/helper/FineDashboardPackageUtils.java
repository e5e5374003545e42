/*
 * Builds the light package summary sent to clients. Shared-analysis packages get a localized fixed
 * label in place of their own name, and the creator's user ID is turned into a user name when
 * possible.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.burger.api.bean.configuration.pack.SimplePackageBean;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

public class FineDashboardPackageUtils {

    public static SimplePackageBean createSimplePackageBean(FineBusinessPackage pack) {
        SimplePackageBean bean = new SimplePackageBean();
        bean.setId(pack.getId());
        String packageName = getPackageShowName(pack);
        bean.setName(packageName);
        // A null table list counts as zero tables.
        bean.setTableCount(null == pack.getTables() ? 0 : pack.getTables().size());
        bean.setTimeStamp(pack.getInitTime());
        bean.setMyAnalysis(pack.isMyAnalysis());
        bean.setCreateBy(getUserName(pack.getOwner()));
        // The shared flag is derived from the pack type, not stored on the package.
        bean.setShareAnalysis(pack.getPackType() == PackType.SHARE);
        return bean;
    }

    public static String getPackageShowName(FineBusinessPackage fineBusinessPackage) {
        if (fineBusinessPackage.getPackType() == PackType.SHARE) {
            return InterProviderFactory.getProvider().getLocText("BI-Basic_Shared_Analysis");
        }
        return fineBusinessPackage.getName();
    }

    /**
     * Any lookup failure is logged and the raw user ID is returned, so the creator field is never
     * left empty just because resolution failed.
     */
    private static String getUserName(String userId) {
        try {
            return FineUserUtils.getUserNameByUserId(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return userId;
        }
    }
}
