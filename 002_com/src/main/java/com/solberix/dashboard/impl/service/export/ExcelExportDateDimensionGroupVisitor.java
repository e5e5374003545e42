/*
 * Answers, for each date grouping type, the number or date format pattern applied to that column
 * when it is exported to Excel.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.impl.widget.visitor.DateDimensionGroupVisitor;

public class ExcelExportDateDimensionGroupVisitor implements DateDimensionGroupVisitor<String> {

    /**
     * Used for groupings whose value is a single whole number, such as a year or an hour; it
     * prints digits with no thousands separator, so 2024 shows as 2024, not 2,024.
     */
    private static final String INT_FORMAT = "###0";


    @Override
    public String visitYMD() {
        return "yyyy-MM-dd";
    }

    @Override
    public String visitY() {
        return INT_FORMAT;
    }

    @Override
    public String visitS() {
        return INT_FORMAT;
    }

    @Override
    public String visitM() {
        return INT_FORMAT;
    }

    @Override
    public String visitW() {
        return INT_FORMAT;
    }

    @Override
    public String visitD() {
        return INT_FORMAT;
    }

    @Override
    public String visitWEEK_COUNT() {
        return INT_FORMAT;
    }

    @Override
    public String visitHOUR() {
        return INT_FORMAT;
    }

    @Override
    public String visitMINUTE() {
        return INT_FORMAT;
    }

    @Override
    public String visitSECOND() {
        return INT_FORMAT;
    }

    @Override
    public String visitYS() {
        return "yyyy-ss";
    }

    /**
     * Groupings that combine several fields get a date pattern whose parts follow the grouping, so
     * year and month render like 2024-03.
     */
    @Override
    public String visitYM() {
        return "yyyy-MM";
    }

    @Override
    public String visitYW() {
        return "yyyy-ww";
    }

    @Override
    public String visitYMDH() {
        return "yyyy-MM-dd hh";
    }

    @Override
    public String visitYMDHM() {
        return "yyyy-MM-dd hh:mm";
    }

    @Override
    public String visitYMDHMS() {
        return "yyyy-MM-dd hh:mm:ss";
    }

    @Override
    public String visitMONTH_DAY() {
        return "MM-dd";
    }
}
