/*
 * Wraps an ordered list of SimpleRelationBean steps with a pathDisable flag and an available flag.
 * All three are set together by the three-argument constructor, or one by one after the
 * no-argument constructor. Equality and hash use the list and both flags.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A relation path, its relations in order, whether it is disabled and whether it is available.
 */
public class SimpleRelationPath implements Serializable {

    /**
     * The list order is the order of the steps; the field stays null until set when the
     * no-argument constructor is used.
     */
    private List<SimpleRelationBean> path;
    /**
     * pathDisable is true for a disabled path, the reverse sense of the enable flag in
     * SimpleRelationPathBean; the two flags here are independent, so a path can be both disabled
     * and available.
     */
    private boolean pathDisable;
    private boolean available;

    public SimpleRelationPath() {
    }

    public SimpleRelationPath(List<SimpleRelationBean> path, boolean pathDisable, boolean available) {
        this.path = path;
        this.pathDisable = pathDisable;
        this.available = available;
    }

    public List<SimpleRelationBean> getPath() {
        return path;
    }

    public void setPath(List<SimpleRelationBean> path) {
        this.path = path;
    }

    public boolean isPathDisable() {
        return pathDisable;
    }

    public void setPathDisable(boolean pathDisable) {
        this.pathDisable = pathDisable;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelationPath that = (SimpleRelationPath) o;
        return Objects.equals(path, that.path)
                && pathDisable == that.pathDisable
                && available == that.available;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, pathDisable, available);
    }
}
