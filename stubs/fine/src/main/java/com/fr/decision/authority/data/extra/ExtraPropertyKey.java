// Stand-in for the decision platform's com.fr.decision.authority.data.extra.ExtraPropertyKey: the key
// of an extra property kept on a user record. Keys of the same class and name are equal.
package com.fr.decision.authority.data.extra;

import java.io.Serializable;
import java.util.Objects;

public class ExtraPropertyKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public ExtraPropertyKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(name, ((ExtraPropertyKey) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), name);
    }

    @Override
    public String toString() {
        return name;
    }
}
