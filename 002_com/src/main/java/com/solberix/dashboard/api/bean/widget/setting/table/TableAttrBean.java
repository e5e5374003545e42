/*
 * Holds two maps from a String key to colour settings and to shape settings, read from JSON with
 * unknown properties ignored. Both start as empty HashMaps, so a lookup on a fresh bean returns
 * null rather than failing, and entry order is not kept.
 */
package com.solberix.dashboard.api.bean.widget.setting.table;

import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeAttrBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Colour and shape settings of a table, keyed by target id ("all" for every target).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableAttrBean {
    /**
     * The setter stores the passed map itself, not a copy.
     */
    private Map<String, TableColorAttrBean> color = new HashMap<>();
    private Map<String, TableShapeAttrBean> shape = new HashMap<>();

    public Map<String, TableColorAttrBean> getColor() {
        return color;
    }

    public void setColor(Map<String, TableColorAttrBean> color) {
        this.color = color;
    }

    public Map<String, TableShapeAttrBean> getShape() {
        return shape;
    }

    public void setShape(Map<String, TableShapeAttrBean> shape) {
        this.shape = shape;
    }
}
