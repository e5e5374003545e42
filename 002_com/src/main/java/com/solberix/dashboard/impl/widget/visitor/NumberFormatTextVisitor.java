/*
 * Gives localized unit labels for number formats. The ten-thousand, million and billion labels
 * come from the international provider in the current locale, which starts as the server locale
 * and can be replaced with setLocale.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.api.provider.ProviderFactory;
import com.fr.locale.InterProviderFactory;

import java.util.Locale;

public class NumberFormatTextVisitor implements NumberFormatVisitor<String> {


    private Locale locale;


    public NumberFormatTextVisitor(){
        locale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
    }


    @Override
    public String visitTenThousand() {
        return InterProviderFactory.getProvider().getLocText("BI-Basic_Wan",locale);
    }

    @Override
    public String visitMillion() {
       return  InterProviderFactory.getProvider().getLocText("BI-Basic_Million",locale);

    }

    @Override
    public String visitBillion() {
        return InterProviderFactory.getProvider().getLocText("BI-Basic_Billion",locale);
    }

    @Override
    public String visitPercent() {
        // The percent sign is returned as a literal, so it never changes with the locale.
        return "%";
    }


    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
