// Stand-in for the report platform's com.fr.stable.fun.LocaleFinder: names the base path of a plug-in's text bundle.
package com.fr.stable.fun;

import com.fr.stable.fun.mark.Mutable;

public interface LocaleFinder extends Mutable {

    String XML_TAG = "LocaleFinder";

    /** Base path of the bundle, without locale suffix, e.g. "com/fr/plugin/x/locale/x". */
    String find();
}
