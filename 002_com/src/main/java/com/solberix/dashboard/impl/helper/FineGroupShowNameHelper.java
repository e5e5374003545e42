/*
 * Works out the name shown for a package group to a given user. It starts from the stored name,
 * and uses the localized no-group label when the provider's package cell reports the id as the
 * no-group. A group with the my-analysis flag and an id starting with "__my_analysis_group__" gets
 * the "my analysis" label for its owner, or the owner's user name plus the analysis-package suffix
 * for anyone else. That check runs second, so it wins when both apply.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

public class FineGroupShowNameHelper {

    /**
     * 获取package的名称，如果是我的分析几个分组的话，显示为：xxx的分析包
     *
     * @param userId   用户ID
     * @param group    分组
     * @param provider provider
     * @return group show name
     */
    public static String getGroupShowName(String userId, FinePackageGroup group, WidgetCellProvider provider) {
        String groupName = group.getName();
        //未分组，显示为：未分组
        if (provider.packageCell().isNoGroup(group.getId())) {
            groupName = InterProviderFactory.getProvider().getLocText(
                    "BI-Basic_None_Group");
        }
        //我的分析组
        if (group.isMyAnalysis() && group.getId().startsWith("__my_analysis_group__")) {
            // The owner is matched with CompareUtils.isEqual against the user id passed in.
            if (CompareUtils.isEqual(group.getOwnerId(), userId)) {
                groupName = InterProviderFactory.getProvider().getLocText(
                        "BI-My_Analysis");
            }
            //别人的分组，显示为：xxx的分析包
            else {
                String userName = null;
                try {
                    // A failed name lookup is logged at warn level with the group id and not
                    // rethrown, and userName keeps its null value.
                    userName = FineUserUtils.getUserNameByUserId(group.getOwnerId());
                }catch (Exception e){
                    FineLoggerFactory.getLogger().warn("get user name fail, group id: {}", group.getId());
                }
                groupName = userName + InterProviderFactory.getProvider().getLocText("BI-Analysis_Package");
            }
        }
        return groupName;
    }
}
