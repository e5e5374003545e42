/*
 * Supplies localized display labels for date grouping types. Each visit method passes a fixed
 * suffix to getStr, which prefixes it with "BI-Basic_" and looks the key up through the
 * international provider in the current locale. The locale starts as the server locale at
 * construction, and setLocale can change it for all later lookups.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.api.provider.ProviderFactory;
import com.fr.locale.InterProviderFactory;

import java.util.Locale;

public class DateDimensionGroupTextVisitor implements DateDimensionGroupVisitor<String> {

    /**
     * Read on every lookup, so a change through setLocale applies to labels fetched afterwards,
     * not to ones already returned.
     */
    private Locale locale;


    public DateDimensionGroupTextVisitor(){
        locale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
    }




    @Override
    public String visitYMD() {
        return getStr("YMD_Date");
    }

    @Override
    public String visitY() {
        return getStr("Year");
    }

    @Override
    public String visitS() {
        return getStr("Quarter") ;
    }

    @Override
    public String visitM() {
        return getStr("Month_Fen");
    }

    @Override
    public String visitW() {
        return getStr("Week_XingQi");
    }

    @Override
    public String visitD() {
        return getStr("Date_Day");
    }

    @Override
    public String visitWEEK_COUNT() {
        return getStr("Week_Count");
    }

    @Override
    public String visitHOUR() {
        return getStr("Hour_Sin");
    }

    @Override
    public String visitMINUTE() {
        return getStr("Minute");
    }

    @Override
    public String visitSECOND() {
        return getStr("Seconds");
    }

    @Override
    public String visitYS() {
        return getStr("Year_Quarter");
    }

    @Override
    public String visitYM() {
        return getStr("Year_Month");
    }

    @Override
    public String visitYW() {
        return getStr("Year_Week");
    }

    @Override
    public String visitYMDH() {
        return getStr("YMDH");
    }

    @Override
    public String visitYMDHM() {
        return getStr("YMDHM");
    }

    /**
     * The full year-to-second grouping uses the key suffix "Detail_Date" rather than a
     * letter-style suffix like the two methods above.
     */
    @Override
    public String visitYMDHMS() {
        return getStr("Detail_Date");
    }

    @Override
    public String visitMONTH_DAY() {
        return getStr("Month_Day");
    }


    /**
     * Builds the resource key by adding the prefix, so "Year_Month" becomes "BI-Basic_Year_Month",
     * and resolves it in the current locale.
     */
    private String  getStr(String lastName){
         return InterProviderFactory.getProvider().getLocText("BI-Basic_"+lastName,locale);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
