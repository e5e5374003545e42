package com.solberix.dashboard.api.structure.result.preview.table;

import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.solberix.dashboard.api.bean.widget.link.ClickValue;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * A previewed chart. A chart drawn on the server (big data) carries only its shared attributes,
 * its size and the state the server computed; otherwise the whole chart is sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VanChartPreViewResult extends VanChart implements BIPreViewResult {
    private String error;
    private Bounds size;
    private Map<String, Object> computedState;
    private ClickValue clicked;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Bounds getSize() {
        return size;
    }

    public void setSize(Bounds size) {
        this.size = size;
    }

    public Map<String, Object> getComputedState() {
        return computedState;
    }

    public void setComputedState(Map<String, Object> computedState) {
        this.computedState = computedState;
    }

    public ClickValue getClicked() {
        return clicked;
    }

    public void setClicked(ClickValue clicked) {
        this.clicked = clicked;
    }
}
