// Stand-in for the report platform's com.fr.stable.fun.mark.Immutable: marks an extension point only the platform implements.
package com.fr.stable.fun.mark;

public interface Immutable {
}
