/*
 * Lineage node for an analysis table, tagged "analysis", that also records the tables it was built
 * from.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

import java.util.HashSet;
import java.util.Set;

public class AnalysisTableConsanguinityBean extends TableConsanguinityBean {
    /**
     * Held in a HashSet, so duplicate parents are dropped by the equals and hashCode of
     * TableConsanguinityBean.
     */
    private Set<TableConsanguinityBean> fatherTables = new HashSet<>();

    public Set<TableConsanguinityBean> getFatherTables() {
        return fatherTables;
    }

    public void setFatherTables(Set<TableConsanguinityBean> fatherTables) {
        this.fatherTables = fatherTables;
    }

    @Override
    public String getTableType() {
        return "analysis";
    }
}
