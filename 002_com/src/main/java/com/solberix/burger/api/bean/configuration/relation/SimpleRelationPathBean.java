/*
 * Pairs an ordered list of SimpleRelationBean steps with an enable flag, built through the static
 * create factory; equality and hash use both.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A relation path, its relations in order; enable is false for a disabled path.
 */
public class SimpleRelationPathBean implements Serializable {

    private List<SimpleRelationBean> path;
    private boolean enable;

    /**
     * Keeps the given list reference without copying it; enable false marks a disabled path, and a
     * null list is stored as is.
     */
    public static SimpleRelationPathBean create(List<SimpleRelationBean> path, boolean enable) {
        SimpleRelationPathBean bean = new SimpleRelationPathBean();
        bean.path = path;
        bean.enable = enable;
        return bean;
    }

    public List<SimpleRelationBean> getPath() {
        return path;
    }

    public void setPath(List<SimpleRelationBean> path) {
        this.path = path;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelationPathBean that = (SimpleRelationPathBean) o;
        // Two beans with the same steps but different enable values are unequal.
        return Objects.equals(path, that.path)
                && enable == that.enable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, enable);
    }
}
