package com.solberix.dashboard.api.request.report;

/**
 * A formula typed in quickly on a table, to be parsed into functions.
 */
public class ReportRapidFormulaRequestBean {
    /**
     * Both fields are kept as given. Neither is checked here for null or empty.
     */
    private String tableName;
    private String formula;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }
}
