/*
 * Sets or clears the watermark flag on a batch of reports for one user. The constructor loads,
 * once, the ids of the users that FineUserUtils.getAllUsers returns for that user's name.
 * updateWatermark then looks up each report, lets the user through if the user created it or its
 * creator is in that loaded set, and saves a modified clone through the report index cell. It
 * reports success only if every report was updated.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.log.FineLoggerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class WatermarkStatusUpdateHelper {

    private User user;

    /**
     * Holds UserBean.getId values, not user names; it stays empty if loading fails, and hasAuth
     * then passes only reports the user created.
     */
    private Set<String> managedUserNames = new HashSet<>();

    public WatermarkStatusUpdateHelper(User user) {
        this.user = user;
        init(user);
    }

    /**
     * Null ids are dropped. Any exception is logged and swallowed, so construction never fails on
     * this step.
     */
    private void init(User user) {
        try {
          List<UserBean> userBeans = FineUserUtils.getAllUsers(user.getUserName());
          managedUserNames = userBeans
                  .stream()
                  .map(UserBean::getId)
                  .filter(Objects::nonNull)
                  .collect(Collectors.toSet());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "WatermarkStatusUpdateHelper get managed users error ! ");
        }
    }

    /**
     * A null or empty id list returns true without any lookup. Otherwise each id maps to true only
     * when the report exists, passes hasAuth and update returns true; a missing report, a refused
     * one or an exception maps to false.
     */
    public boolean updateWatermark(WatermarkStatusBean waterMarkStatusBean) {
        List<String> reportIds = waterMarkStatusBean.getReportIds();
        boolean status = waterMarkStatusBean.getStatus();
        if (CollectionUtils.isEmpty(reportIds)) {
            return true;
        }
        Set<Boolean> collect = reportIds.stream()
                .map(reportId -> {
                    try {
                        Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
                        if (optional.isPresent()) {
                            ReportIndex reportIndex = optional.get();
                            if (hasAuth(reportIndex)) {
                                // The flag is set on the clone, not on the object that find
                                // returned, and the clone is what update receives.
                                ReportIndex clone = reportIndex.clone();
                                clone.setWatermark(status);
                                return getReportIndexCell().update(clone);
                            }
                        }
                    } catch (Exception ignore) {
                        // a failed report counts as not updated
                    }
                    return false;
                })
                .collect(Collectors.toSet());

        // The set holds at most two values. For example, ids [a, b] where b does not exist give
        // {true, false}, so the result is false, yet a has already been updated and is not
        // reverted.
        return !collect.contains(false);
    }

    /**
     * A report created by the current user's id passes first; otherwise its creator must be among
     * the ids loaded in init.
     */
    private boolean hasAuth(ReportIndex reportIndex) {
        String createBy = reportIndex.getCreateBy();
        if (CompareUtils.isEqual(createBy, user.getId())) {
            return true;
        }
        return isManagerUser(createBy);
    }

    private boolean isManagerUser(String createBy) {
        return managedUserNames.contains(createBy);
    }

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }
}
