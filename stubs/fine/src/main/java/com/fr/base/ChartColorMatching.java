// Stand-in for the report platform's com.fr.base.ChartColorMatching: a named chart colour palette.
package com.fr.base;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ChartColorMatching {

    private final String id;
    private final List<Color> colorList;

    public ChartColorMatching(String id, List<Color> colorList) {
        this.id = id;
        this.colorList = colorList == null ? new ArrayList<>() : new ArrayList<>(colorList);
    }

    public String getId() {
        return id;
    }

    public List<Color> getColorList() {
        return colorList;
    }
}
