// Stand-in for the report platform's com.fr.stable.fun.impl.AbstractLocaleFinder: base of plug-in locale finders.
// The host registers each finder it creates; here the finder registers itself with the text provider when created.
package com.fr.stable.fun.impl;

import com.fr.locale.InterProviderFactory;
import com.fr.stable.fun.LocaleFinder;

public abstract class AbstractLocaleFinder implements LocaleFinder {

    protected AbstractLocaleFinder() {
        InterProviderFactory.addFinder(this);
    }

    @Override
    public int currentAPILevel() {
        return 1;
    }

    @Override
    public String mark4Provider() {
        return getClass().getName();
    }
}
