package com.solberix.widget.api.vo;

import java.util.Objects;

/**
 * Names one engine whose cells a widget cell provider serves: name is its id (also used as the id
 * of its root group), internalName the key of its display name in the locale files.
 */
public class EngineVO {
    private final String name;
    private final String internalName;

    public EngineVO(String name, String internalName) {
        this.name = name;
        this.internalName = internalName;
    }

    public String getName() {
        return name;
    }

    public String getInternalName() {
        return internalName;
    }

    /**
     * Equal when both name and internalName match; either may be null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EngineVO && Objects.equals(name, ((EngineVO) o).name)
                && Objects.equals(internalName, ((EngineVO) o).internalName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal values hash alike.
        return Objects.hash(name, internalName);
    }

    @Override
    public String toString() {
        return "EngineVO{name=" + name + ", internalName=" + internalName + "}";
    }
}
