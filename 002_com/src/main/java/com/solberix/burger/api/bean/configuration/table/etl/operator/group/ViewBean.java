/*
 * Holds two ordered lists of ids, one of grouping dimensions and one of summarised measures, as a
 * plain serializable bean with no checks on its input.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Ids of the grouping dimensions and of the summarised measures.
 */
public class ViewBean implements Serializable {

    private List<String> dimension;
    private List<String> views;

    public List<String> getDimension() {
        return dimension;
    }

    public void setDimension(List<String> dimension) {
        this.dimension = dimension;
    }

    public List<String> getViews() {
        return views;
    }

    public void setViews(List<String> views) {
        this.views = views;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ViewBean that = (ViewBean) o;
        // Two beans are equal only when both lists hold the same ids in the same order, so
        // ["a","b"] and ["b","a"] differ; a null list never equals an empty one.
        return Objects.equals(dimension, that.dimension)
                && Objects.equals(views, that.views);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimension, views);
    }
}
