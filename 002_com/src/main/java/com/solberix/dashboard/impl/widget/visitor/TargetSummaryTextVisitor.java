/*
 * Produces localized labels for summary (aggregation) types. Every method except visitRECORD_COUNT
 * looks up a fixed key through getLocalText in the current locale, and record count returns an
 * empty string. The locale comes from the server at construction, and setLocale can replace it for
 * later lookups.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.api.provider.ProviderFactory;
import com.fr.locale.InterProviderFactory;

import java.util.Locale;

public class TargetSummaryTextVisitor implements SummaryTypeVisitor<String> {

    private Locale locale;

    public TargetSummaryTextVisitor() {
        locale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
    }

    public Locale getLocale() {
        return locale;

    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }


    @Override
    public String visitSUM() {
        return getLocalText("BI-Basic_Calculate_Sum");
    }

    @Override
    public String visitMAX() {
        return getLocalText("BI-Basic_Calculate_Max");

    }

    @Override
    public String visitMIN() {
        return getLocalText("BI-Basic_Calculate_Min");

    }

    @Override
    public String visitAVG() {
        return getLocalText("BI-Basic_Calculate_Avg");
    }

    @Override
    public String visitMIDDLE_VALUE() {
        return getLocalText("BI-Basic_Calculate_Median");
    }

    @Override
    public String visitSTANDARD_DEVIATION() {
        return getLocalText("BI-Basic_Calculate_Standard_Deviation");
    }

    @Override
    public String visitVARIANCE() {
        return getLocalText("BI-Basic_Calculate_Variance");
    }

    @Override
    public String visitDISTINCT_COUNT() {
        // Distinct count uses the key "BI-Basic_No_Repeat_Count", not a "Calculate"-prefixed key
        // like the other aggregations.
        return getLocalText("BI-Basic_No_Repeat_Count");

    }

    @Override
    public String visitRECORD_COUNT() {
        // Returns an empty label without asking the provider, so it is the same in every locale.
        return "";
    }

    @Override
    public String visitPERCENTILE() {
        return getLocalText("BI-Basic_Calculate_Percentile");
    }

    /**
     * Resolves the key in the locale held at the time of the call.
     */
    private String getLocalText(String name) {

        return InterProviderFactory.getProvider().getLocText(name, locale);

    }
}
