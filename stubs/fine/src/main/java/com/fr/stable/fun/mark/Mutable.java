// Stand-in for the report platform's com.fr.stable.fun.mark.Mutable: marks an extension point that plug-ins may implement.
package com.fr.stable.fun.mark;

public interface Mutable {

    /** The interface level the implementation was written against. */
    int currentAPILevel();

    /** A mark that tells one implementation from another. */
    String mark4Provider();
}
