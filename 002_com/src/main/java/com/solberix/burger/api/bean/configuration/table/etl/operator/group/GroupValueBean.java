/*
 * Stores the settings of a group step: dimensions keyed by id, a ViewBean, and a map from field
 * keys to strings. Equality and hashing cover all three parts.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Group settings: the dimensions and measures by id, the view listing which ids are dimensions and
 * which are measures, and the result name of each selected field.
 */
public class GroupValueBean implements Serializable {

    /**
     * Map equality ignores insertion order, so the same ids bound to equal DimensionValueBean
     * entries compare equal however the map was built.
     */
    private Map<String, DimensionValueBean> dimensions;
    private ViewBean view;
    /**
     * Compared as a whole map: an extra or changed entry makes two settings unequal, while a
     * reordered one does not.
     */
    private Map<String, String> selectFieldMap;

    public Map<String, DimensionValueBean> getDimensions() {
        return dimensions;
    }

    public void setDimensions(Map<String, DimensionValueBean> dimensions) {
        this.dimensions = dimensions;
    }

    public ViewBean getView() {
        return view;
    }

    public void setView(ViewBean view) {
        this.view = view;
    }

    public Map<String, String> getSelectFieldMap() {
        return selectFieldMap;
    }

    public void setSelectFieldMap(Map<String, String> selectFieldMap) {
        this.selectFieldMap = selectFieldMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GroupValueBean that = (GroupValueBean) o;
        // The view is compared through ViewBean.equals, and a null part equals only a null part.
        return Objects.equals(dimensions, that.dimensions)
                && Objects.equals(view, that.view)
                && Objects.equals(selectFieldMap, that.selectFieldMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimensions, view, selectFieldMap);
    }
}
