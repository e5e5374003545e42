package com.solberix.dashboard.api.bean.chart.chart;

import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.databind.DeserializationFeature;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart in the grammar the chart renderer draws: shared attributes, geoms, style and the
 * conditions applied to it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VanChart {

    /**
     * Reads and writes charts and renderer answers; nulls are left out, unknown properties ignored.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Every part starts non-null, so a new chart writes an empty shared block, no geoms, an empty
     * style and an empty condition.
     */
    private Shared shared = new Shared();
    private List<Geom> geoms = new ArrayList<>();
    private Map<String, Object> style = new HashMap<>();
    private Condition condition = new Condition();

    public Shared getShared() {
        return shared;
    }

    public void setShared(Shared shared) {
        // Kept as given. GeoPosition.lnglat reads getShared() without a null check, so a null here
        // makes it throw.
        this.shared = shared;
    }

    public List<Geom> getGeoms() {
        return geoms;
    }

    public void setGeoms(List<Geom> geoms) {
        // The caller's list is kept, not copied, so addGeom adds to that list. An unmodifiable
        // list makes addGeom throw.
        this.geoms = geoms;
    }

    public void addGeom(Geom geom) {
        geoms.add(geom);
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    public void setStyle(Map<String, Object> style) {
        this.style = style;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Settings applied to the whole chart, such as an image filling its plot.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Condition {
        private Object imageFill;

        public Object getImageFill() {
            return imageFill;
        }

        public void setImageFill(Object imageFill) {
            this.imageFill = imageFill;
        }
    }
}
