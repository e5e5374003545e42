/*
 * Top tree node, tagged "root", with no fields of its own.
 */
package com.solberix.dashboard.api.bean.report.tree;

public class ReportRootNodeBean extends ReportTreeNodeBean {

    @Override
    public String getNodeType() {
        return "root";
    }
}
