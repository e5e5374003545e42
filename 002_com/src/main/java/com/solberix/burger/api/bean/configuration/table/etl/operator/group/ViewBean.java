package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.util.List;

/**
 * Ids of the grouping dimensions and of the summarised measures.
 */
public class ViewBean {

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
}
