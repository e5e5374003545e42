/*
 * Answers whether a path of dimension values is expanded: every path when built with expandAll,
 * otherwise only the paths added through expand. Paths are lists compared by value, so two equal
 * lists of the same values count as the same path.
 */
package com.solberix.api.bicriteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which nodes of a dimension tree are expanded: all of them, or those whose path of dimension
 * values has been expanded.
 */
public class Expander implements Serializable {
    private final boolean expandAll;
    private final Set<List<Object>> expandedPaths = new HashSet<List<Object>>();

    public Expander(boolean expandAll) {
        this.expandAll = expandAll;
    }

    public static Expander all() {
        return new Expander(true);
    }

    public static Expander none() {
        return new Expander(false);
    }

    public boolean isExpandAll() {
        return expandAll;
    }

    public Expander expand(List<Object> path) {
        // Stores a copy, so later changes to the caller's list do not alter the set; adding an
        // equal path twice keeps a single entry.
        expandedPaths.add(new ArrayList<Object>(path));
        return this;
    }

    public boolean isExpanded(List<Object> path) {
        // Matches only an exact full path: after expand(["East", "Shop1"]), the path ["East"] is
        // not expanded unless it was added too.
        return expandAll || expandedPaths.contains(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expander
                && expandAll == ((Expander) o).expandAll
                && expandedPaths.equals(((Expander) o).expandedPaths);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so expanders that are equal also hash alike.
        return 31 * Boolean.hashCode(expandAll) + expandedPaths.hashCode();
    }
}
