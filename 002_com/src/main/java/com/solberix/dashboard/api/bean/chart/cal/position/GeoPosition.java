package com.solberix.dashboard.api.bean.chart.cal.position;

import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns the positions of a map chart into longitude and latitude pairs.
 */
public final class GeoPosition {

    private GeoPosition() {
    }

    /**
     * Every value of the chart's data written as "longitude,latitude" (or separated by a space or
     * semicolon) becomes a {longitude, latitude} pair; other values stay as they are. Shared data
     * is converted once, whatever number of geoms use it.
     */
    public static void lnglat(VanChart chart) {
        // VanDataModelProvider keeps Object's equals, so the set tracks instances. A model that
        // the shared data and several geoms point to is converted once.
        Set<VanDataModelProvider> done = new HashSet<>();
        convert(chart.getShared().getData(), done);
        for (Geom geom : chart.getGeoms()) {
            convert(geom.getDataModel(), done);
        }
    }

    private static void convert(VanDataModelProvider model, Set<VanDataModelProvider> done) {
        // add returns false for a model already seen.
        if (model == null || !done.add(model)) {
            return;
        }
        for (Map.Entry<String, List<Object>> column : model.getColumns().entrySet()) {
            // Each column is replaced by a new list, not edited in place.
            List<Object> values = new ArrayList<>(column.getValue().size());
            for (Object value : column.getValue()) {
                double[] position = value instanceof String ? parse((String) value) : null;
                values.add(position == null ? value : position);
            }
            column.setValue(values);
        }
    }

    private static double[] parse(String text) {
        // Blanks around the separator are absorbed. " 116.4 , 39.9 " gives "116.4" and "39.9".
        // Text with another number of parts, such as "1,2,3", stays as it is.
        String[] parts = text.trim().split("\\s*[,; ]\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(parts[0]);
            double lat = Double.parseDouble(parts[1]);
            // Out-of-range pairs such as "200,10" stay text.
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) {
                return null;
            }
            return new double[]{lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
