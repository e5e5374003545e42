package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.util.Map;

/**
 * Group settings: the dimensions and measures by id, the view listing which ids are dimensions and
 * which are measures, and the result name of each selected field.
 */
public class GroupValueBean {

    private Map<String, DimensionValueBean> dimensions;
    private ViewBean view;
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
}
