/*
 * Tree node for a folder, tagged "dir", carrying a last update time held as a long.
 */
package com.solberix.dashboard.api.bean.report.tree;

public class ReportDirNodeBean extends ReportTreeNodeBean {
    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String getNodeType() {
        return "dir";
    }
}
