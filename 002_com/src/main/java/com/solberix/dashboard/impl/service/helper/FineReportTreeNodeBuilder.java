/*
 * Builds a report tree for one user. The root's first child is that user, followed by every other
 * user that FineUserUtils returns for them, matched by ID. Under each user node, report indexes
 * whose parent ID equals the user ID are listed. Folders recurse by their own ID, so the tree
 * depth follows folder nesting. The user list is loaded once in the constructor and reused by
 * every build call.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.dashboard.api.bean.report.tree.ReportDirNodeBean;
import com.solberix.dashboard.api.bean.report.tree.ReportNodeBean;
import com.solberix.dashboard.api.bean.report.tree.ReportRootNodeBean;
import com.solberix.dashboard.api.bean.report.tree.ReportTreeNodeBean;
import com.solberix.dashboard.api.bean.report.tree.ReportUserNodeBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.log.FineLoggerFactory;
import com.fr.third.javax.annotation.Nonnull;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FineReportTreeNodeBuilder {

    private User user;

    /**
     * Starts as an empty list so build still works when loading users fails.
     */
    private List<UserBean> allUsers = new ArrayList<UserBean>();

    public FineReportTreeNodeBuilder(User user) {
        this.user = user;
        init(user);
    }

    /**
     * Called from the constructor. On failure the error is logged and allUsers keeps its empty
     * list, so the tree then holds only the current user's node.
     */
    private void init(User user) {
        try {
            allUsers = FineUserUtils.getAllUsers(user.getUserName());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "FineReportTreeNodeBuilder get managed users error ! ");
        }
    }

    /**
     * The current user is added first and skipped in the loop by ID, so they appear once even if
     * the user list contains them. Other users keep the order of allUsers.
     */
    public ReportTreeNodeBean build() {
        ReportRootNodeBean reportRootNodeBean = new ReportRootNodeBean();
        List<ReportTreeNodeBean> nodes = new ArrayList<ReportTreeNodeBean>();
        nodes.add(buildCurrentUserBean());
        List<ReportTreeNodeBean> collect = allUsers.stream().
                filter(userBean -> !CompareUtils.isEqual(userBean.getId(), user.getId())).
                map(this::buildUserNode).
                collect(Collectors.toList());
        nodes.addAll(collect);
        reportRootNodeBean.setChildren(nodes);
        return reportRootNodeBean;
    }

    private ReportTreeNodeBean buildCurrentUserBean() {
        ReportUserNodeBean nodeBean = new ReportUserNodeBean();
        nodeBean.setId(user.getId());
        nodeBean.setName(user.getDisplayName());
        nodeBean.setChildren(buildNodes(user.getId()));
        return nodeBean;
    }

    @Nonnull
    private ReportTreeNodeBean buildUserNode(UserBean userBean) {
        ReportUserNodeBean nodeBean = new ReportUserNodeBean();
        nodeBean.setId(userBean.getId());
        nodeBean.setName(getDisplayName(userBean));
        nodeBean.setChildren(buildNodes(userBean.getId()));
        return nodeBean;
    }

    /**
     * Builds a temporary User only to reuse its display-name rule, so other users are named the
     * same way as the current user.
     */
    private String getDisplayName(UserBean userBean) {
        return new User().id(userBean.getId()).userName(userBean.getUsername()).realName(userBean.getRealName()).getDisplayName();
    }

    /**
     * The ID serves as the parent key: a user ID gives that user's top-level reports and folders,
     * and a folder ID gives that folder's contents. The index order from findReportIndexByPid is
     * kept.
     */
    private List<ReportTreeNodeBean> buildNodes(String id) {
        List<ReportTreeNodeBean> nodes = new ArrayList<ReportTreeNodeBean>();
        try {
            List<ReportIndex> reportIndices = getReportIndexCell().findReportIndexByPid(id);
            reportIndices.forEach(index -> {
                if (index.isFolder()) {
                    nodes.add(buildDirNodeBean(index));
                } else {
                    ReportNodeBean reportNodeBean = new ReportNodeBean();
                    reportNodeBean.setId(index.getId());
                    reportNodeBean.setName(index.getName());
                    reportNodeBean.setLastUpdateTime(index.getLastUpdateTime());
                    nodes.add(reportNodeBean);
                }
            });
        } catch (Exception e) {
        }

        return nodes;

    }

    /**
     * Recurses through buildNodes with the folder's ID, so each nested folder costs one more
     * findReportIndexByPid call.
     */
    private ReportTreeNodeBean buildDirNodeBean(ReportIndex reportIndex) {
        ReportDirNodeBean nodeBean = new ReportDirNodeBean();
        nodeBean.setId(reportIndex.getId());
        nodeBean.setName(reportIndex.getName());
        nodeBean.setLastUpdateTime(reportIndex.getLastUpdateTime());
        nodeBean.setChildren(buildNodes(reportIndex.getId()));
        return nodeBean;
    }

    /**
     * The cell is fetched again on every buildNodes call rather than cached.
     */
    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }
}
