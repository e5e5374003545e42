// Stand-in for the report platform's com.fr.module.tool.ActivatorToolBox: a collection that plug-ins add to, filled
// first with the given defaults.
package com.fr.module.tool;

import java.util.Arrays;
import java.util.Collection;

public class ActivatorToolBox {

    private ActivatorToolBox() {
    }

    @SafeVarargs
    public static <C extends Collection<T>, T> C sandbox(C collection, T... defaults) {
        if (defaults != null) {
            collection.addAll(Arrays.asList(defaults));
        }
        return collection;
    }
}
