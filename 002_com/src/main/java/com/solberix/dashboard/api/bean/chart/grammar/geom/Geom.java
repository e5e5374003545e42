package com.solberix.dashboard.api.bean.chart.grammar.geom;

import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.style.Field;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A geometric element of a chart (points, lines, bars, areas ...): the field it is drawn from,
 * its data, the field mapped to each aesthetic, its options and the properties set by conditions.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Geom {
    /**
     * NON_NULL leaves unset fields such as this one out of the JSON; empty maps are still written.
     */
    private String id;
    private String type;
    private Field field;
    private VanDataModelProvider dataModel;
    /**
     * The maps and options start empty rather than null, so callers can add to them directly; the
     * setters store whatever they are given, null included.
     */
    private Map<String, String> attrs = new HashMap<>();
    private Options options = new Options();
    /**
     * Each key maps to a list of values; the list is stored as given, not copied.
     */
    private Map<String, List<Object>> conditionProps = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public VanDataModelProvider getDataModel() {
        return dataModel;
    }

    public void setDataModel(VanDataModelProvider dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * The field id mapped to each aesthetic, keyed by the aesthetic's name.
     */
    public Map<String, String> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Map<String, List<Object>> getConditionProps() {
        return conditionProps;
    }

    public void setConditionProps(Map<String, List<Object>> conditionProps) {
        this.conditionProps = conditionProps;
    }

    /**
     * Drawing options of a geom.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Options {
        private String borderColor;

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }
    }
}
