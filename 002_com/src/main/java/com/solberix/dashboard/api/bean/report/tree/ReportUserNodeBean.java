/*
 * Tree node for a user, tagged "user", adding no fields.
 */
package com.solberix.dashboard.api.bean.report.tree;

public class ReportUserNodeBean extends ReportTreeNodeBean {

    @Override
    public String getNodeType() {
        return "user";
    }
}
