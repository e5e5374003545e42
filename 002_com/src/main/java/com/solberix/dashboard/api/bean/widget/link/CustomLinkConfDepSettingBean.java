/*
 * Pairs an auto flag with a list of from/to field pairs for a linkage, read from JSON with unknown
 * properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.link;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatic (by table relations) or manual (the from/to pairs) linkage fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomLinkConfDepSettingBean {
    private boolean auto;
    /**
     * Starts as an empty list, so a JSON document without dep gives no pairs instead of null.
     */
    private List<CustomLinkConfSingleDepBean> dep = new ArrayList<>();

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public List<CustomLinkConfSingleDepBean> getDep() {
        return dep;
    }

    public void setDep(List<CustomLinkConfSingleDepBean> dep) {
        this.dep = dep;
    }
}
