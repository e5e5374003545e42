// Stand-in for the report platform's com.fr.stable.fun.impl.AbstractStableKeyArgsProvider: a plug-in hands the host
// a list of values to add under one of the host's stable keys. The host adds them when it creates the provider; here
// the provider adds them itself when created.
package com.fr.stable.fun.impl;

import com.fr.module.StableKey;
import com.fr.stable.fun.mark.Mutable;

import java.util.List;

public abstract class AbstractStableKeyArgsProvider<T> implements Mutable {

    public static final String XML_TAG = "StableKeyArgsProvider";

    protected AbstractStableKeyArgsProvider() {
        for (T arg : createArgs()) {
            getKey().register(arg);
        }
    }

    /** The key the values are registered under. */
    public abstract StableKey<T> getKey();

    protected abstract List<T> createArgs();

    /** The values to register; the host adds them to its key. */
    public List<T> getArgs() {
        return createArgs();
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
