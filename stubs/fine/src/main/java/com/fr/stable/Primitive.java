// Stand-in for the report platform's com.fr.stable.Primitive: special formula results (no value, no filter).
package com.fr.stable;

public final class Primitive {

    public static final Primitive NULL = new Primitive("NULL");
    public static final Primitive NOFILTER = new Primitive("NOFILTER");

    private final String name;

    private Primitive(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this == NULL ? StringUtils.EMPTY : name;
    }
}
