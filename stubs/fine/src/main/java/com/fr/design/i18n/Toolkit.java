// Stand-in for the designer's com.fr.design.i18n.Toolkit: the designer's localised texts, read through
// the platform's text provider (which knows the plug-ins' bundles too).
package com.fr.design.i18n;

import com.fr.locale.InterProviderFactory;

public class Toolkit {

    private Toolkit() {
    }

    public static String i18nText(String key) {
        return InterProviderFactory.getProvider().getLocText(key);
    }
}
