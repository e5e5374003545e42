/*
 * Produces localized labels for target calculation types. Fixed labels are looked up by key
 * through the private single-argument getLocalText. Year-on-year variants use the public varargs
 * getLocalText, which fills placeholders in a template with other localized labels. Several types
 * return an empty string without any lookup. All lookups use the locale field, which starts as the
 * server locale and can be replaced through setLocale.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.dashboard.impl.widget.target.ParidCalculateTypeVisitor;
import com.fr.locale.InterProviderFactory;

import java.util.Locale;

public class TargetParidCalculateTextVisitor implements ParidCalculateTypeVisitor<String> {

    /**
     * Used by both getLocalText overloads, including the nested lookups of template parameters.
     */
    private Locale locale;


    public TargetParidCalculateTextVisitor() {
        locale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
    }


    @Override
    public String visitNONE() {
        // Returns an empty label without asking the provider; the same holds for every other
        // method here that returns "".
        return "";
    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE() {
        return "";
    }

    @Override
    public String visitMONTH_ON_MONTH_VALUE() {
        return getLocalText("BI-Basic_Calculate_Same_Ring");
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE() {
        return "";
    }

    @Override
    public String visitMONTH_ON_MONTH_RATE() {
        return getLocalText("BI-Basic_Calculate_Same_Ring_Rate");
    }

    @Override
    public String visitRANK() {
        return "";
    }

    @Override
    public String visitRANK_IN_GROUP() {
        return "";
    }

    @Override
    public String visitSUM_OF_ALL() {
        return "";
    }

    @Override
    public String visitSUM_OF_ALL_IN_GROUP() {
        return "";
    }

    @Override
    public String visitSUM_OF_ABOVE() {
        return getLocalText("BI-Basic_Sum_Of_Above");
    }

    @Override
    public String visitSUM_OF_ABOVE_IN_GROUP() {
        return getLocalText("BI-Basic_Sum_Of_Above_In_Group");

    }

    @Override
    public String visitCURRENT_DIMENSION_PERCENT() {
        return getLocalText("BI-Design_Current_Dimension_Percent");
    }

    @Override
    public String visitCURRENT_TARGET_PERCENT() {
        return getLocalText("BI-Design_Current_Target_Percent");
    }

    @Override
    public String visitSUM_OF_ALL_SUM() {
        return getLocalText("BI-Design_All_Value_Sum");
    }

    @Override
    public String visitSUM_OF_ALL_AVG() {
        return getLocalText("BI-Design_All_Value_Avg");
    }

    @Override
    public String visitSUM_OF_ALL_MAX() {
        return getLocalText("BI-Design_All_Value_Max");
    }

    @Override
    public String visitSUM_OF_ALL_MIN() {
        return getLocalText("BI-Design_All_Value_Min");
    }

    @Override
    public String visitSUM_OF_ALL_IN_GROUP_SUM() {
        return getLocalText("BI-Design_All_Value_Sum_In_Group");
    }

    @Override
    public String visitSUM_OF_ALL_IN_GROUP_AVG() {
        return getLocalText("BI-Design_All_Value_Avg_In_Group");
    }

    @Override
    public String visitSUM_OF_ALL_IN_GROUP_MAX() {
        return getLocalText("BI-Design_All_Value_Max_In_Group");
    }

    @Override
    public String visitSUM_OF_ALL_IN_GROUP_MIN() {
        return getLocalText("BI-Design_All_Value_Min_In_Group");
    }

    @Override
    public String visitRANK_ASC() {
        return getLocalText("BI-Basic_ASC_Sort");
    }

    @Override
    public String visitRANK_DES() {
        return getLocalText("BI-Basic_DSC_Sort");
    }

    @Override
    public String visitRANK_IN_GROUP_ASC() {
        return getLocalText("BI-Design_Asc_In_Group");

    }

    @Override
    public String visitRANK_IN_GROUP_DES() {
        return getLocalText("BI-Design_Dsc_In_Group");

    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE_YEAR() {
        // Loads the same-period template and puts the localized year label in place of its {R1}
        // placeholder. The quarter, month and week variants below differ only in the parameter
        // key.
        return getLocalText("BI-Basic_Calculate_Same_Period_Param", "BI-Basic_Multi_Date_Year");
    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE_QUARTER() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Param", "BI-Basic_Quarter");
    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE_MONTH() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Param", "BI-Basic_Multi_Date_Month");
    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE_WEEK() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Param", "BI-Basic_Multi_Date_Week");
    }

    @Override
    public String visitYEAR_ON_YEAR_VALUE_WEEKDAY() {
        return "";
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE_YEAR() {
        // Rate variants use the same-period rate template with the same parameter keys as the
        // value variants.
        return getLocalText("BI-Basic_Calculate_Same_Period_Rate_Param", "BI-Basic_Multi_Date_Year");
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE_QUARTER() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Rate_Param", "BI-Basic_Quarter");
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE_MONTH() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Rate_Param", "BI-Basic_Multi_Date_Month");
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE_WEEK() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Rate_Param", "BI-Basic_Multi_Date_Week");
    }

    @Override
    public String visitYEAR_ON_YEAR_RATE_WEEKDAY() {
        return getLocalText("BI-Basic_Calculate_Same_Period_Rate_Param", "BI-Basic_Multi_Date_Year");
    }

    @Override
    public String visitCURRENT_TARGET_PERCENT_IN_GROUP() {
        return getLocalText("BI-Design_Current_Target_Percent_In_Group");
    }

    /**
     * Single-argument calls in this class resolve to this private method, because Java prefers a
     * fixed-arity overload over a varargs one when both apply.
     */
    private String getLocalText(String name) {

        return InterProviderFactory.getProvider().getLocText(name, locale);

    }


    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Fills placeholders {R1}, {R2} and so on in order: the i-th parameter is itself localized and
     * replaces {Ri}. For example, with the single parameter "BI-Basic_Multi_Date_Month", that
     * key's text replaces {R1} in the template. With no parameters, or a template without the
     * placeholder, the template comes back unchanged.
     */
    public String getLocalText(String name, String... parameters) {

        String locText = InterProviderFactory.getProvider().getLocText(name, locale);
        int parameterLen = parameters.length;
        // len runs from 1 to the parameter count to match the 1-based placeholder numbering, while
        // parameters is indexed from 0.
        for (int len = 1; len < parameterLen + 1; len++) {
            String paramter = parameters[len - 1];
            // The braces are escaped because replaceFirst treats its first argument as a regular
            // expression. Only the first occurrence of each placeholder is replaced.
            locText = locText.replaceFirst("\\{R" + len + "\\}", getLocalText(paramter));
        }
        return locText;
    }


}
