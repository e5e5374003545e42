package com.solberix.dashboard.api.bean.chart.chart;

import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;

/**
 * What all geoms of a chart share: the size, the data when one model serves every geom, and how
 * the chart is drawn (big data on the server, animation, map, mobile).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Shared {
    /**
     * Null bounds, data and stamp id are left out of the JSON. The boolean flags are always
     * written.
     */
    private Bounds bounds;
    /**
     * When set, GeoPosition converts this model once, even if geoms also point to it.
     */
    private VanDataModelProvider data;
    private boolean bigData;
    /**
     * Animation is on unless turned off. The other flags start off.
     */
    private boolean animation = true;
    private boolean mobile;
    private boolean enableMap;
    private String stampId;

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public VanDataModelProvider getData() {
        return data;
    }

    public void setData(VanDataModelProvider data) {
        this.data = data;
    }

    public boolean isBigData() {
        return bigData;
    }

    public void setBigData(boolean bigData) {
        this.bigData = bigData;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isEnableMap() {
        return enableMap;
    }

    public void setEnableMap(boolean enableMap) {
        this.enableMap = enableMap;
    }

    /**
     * The chart's key on the server ("sessionId&&widgetId") when it is drawn there.
     */
    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
    }
}
