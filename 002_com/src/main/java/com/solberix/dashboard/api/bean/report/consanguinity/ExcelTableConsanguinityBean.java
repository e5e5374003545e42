/*
 * Lineage node for a table from an Excel file, tagged "excel"; the file name takes no part in
 * equality.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

public class ExcelTableConsanguinityBean extends TableConsanguinityBean {
    private String excelName;

    public String getExcelName() {
        return excelName;
    }

    public void setExcelName(String excelName) {
        this.excelName = excelName;
    }

    @Override
    public String getTableType() {
        return "excel";
    }
}
