package com.solberix.dashboard.api.bean.widget.dimension;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How a target is calculated further (rank, share, accumulation ...); type 0 is plain.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetTargetCalculationType {
    /**
     * 0, the value when the property is absent, is the plain calculation.
     */
    private int type;
    private int period;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
