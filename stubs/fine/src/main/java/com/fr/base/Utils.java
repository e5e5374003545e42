// Stand-in for the report platform's com.fr.base.Utils: value to text.
package com.fr.base;

import com.fr.general.GeneralUtils;

public class Utils {

    private Utils() {
    }

    public static String objectToString(Object value) {
        return GeneralUtils.objectToString(value);
    }
}
