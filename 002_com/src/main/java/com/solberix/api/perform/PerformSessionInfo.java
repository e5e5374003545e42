/*
 * Per-thread context of type, user, category and subCategory, with no setters;
 * PerformRecordBuilder.build reads it to fill those fields when a record leaves them unset.
 */
package com.solberix.api.perform;

public class PerformSessionInfo {

    private int type;
    private String user;
    private String category;
    private String subCategory;

    public PerformSessionInfo(int type, String user, String category, String subCategory) {
        this.type = type;
        this.user = user;
        this.category = category;
        this.subCategory = subCategory;
    }

    public int getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }
}
