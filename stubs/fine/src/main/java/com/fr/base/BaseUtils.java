// Stand-in for the report platform's com.fr.base.BaseUtils: icons from the class path.
package com.fr.base;

import com.fr.general.IOUtils;

import javax.swing.Icon;

public class BaseUtils {

    private BaseUtils() {
    }

    public static Icon readIcon(String path) {
        return IOUtils.readIcon(path);
    }
}
