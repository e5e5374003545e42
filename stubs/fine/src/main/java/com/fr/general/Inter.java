// Stand-in for the report platform's com.fr.general.Inter: localised texts (older entry point of InterProviderFactory).
package com.fr.general;

import com.fr.locale.InterProviderFactory;

public class Inter {

    private Inter() {
    }

    public static String getLocText(String key) {
        return InterProviderFactory.getProvider().getLocText(key);
    }
}
