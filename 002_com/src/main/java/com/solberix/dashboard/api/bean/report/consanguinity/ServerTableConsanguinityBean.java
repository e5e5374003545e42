/*
 * Lineage node for a server table, tagged "server"; its server table name plays no part in equals
 * or hashCode.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

public class ServerTableConsanguinityBean extends TableConsanguinityBean {
    private String serverTableName;

    public String getServerTableName() {
        return serverTableName;
    }

    public void setServerTableName(String serverTableName) {
        this.serverTableName = serverTableName;
    }

    @Override
    public String getTableType() {
        return "server";
    }
}
