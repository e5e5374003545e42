/*
 * Holds the list of PlateStyleBean entries bound from JSON. Keys the class does not know are
 * skipped instead of failing the binding.
 */
package com.solberix.dashboard.api.bean.plate;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The predefined dashboard styles, as shipped in plateStyle.json.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateConfBean {
    /**
     * Starts as an empty list, so a document without the key still yields an empty list rather
     * than null.
     */
    private List<PlateStyleBean> plateStyle = new ArrayList<>();

    public List<PlateStyleBean> getPlateStyle() {
        return plateStyle;
    }

    /**
     * Replaces the list reference outright, so passing null makes getPlateStyle return null.
     */
    public void setPlateStyle(List<PlateStyleBean> plateStyle) {
        this.plateStyle = plateStyle;
    }
}
