/*
 * Search request holder: a keyword and a flag saying whether folders are searched too; both start
 * as null and false.
 */
package com.solberix.dashboard.api.bean.report;

public class ReportSearchBean {
    private String keyword;
    private boolean searchFolder;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSearchFolder() {
        return searchFolder;
    }

    public void setSearchFolder(boolean searchFolder) {
        this.searchFolder = searchFolder;
    }
}
