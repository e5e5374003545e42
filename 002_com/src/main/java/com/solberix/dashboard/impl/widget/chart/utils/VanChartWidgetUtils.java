package com.solberix.dashboard.impl.widget.chart.utils;

import com.solberix.dashboard.api.bean.chart.style.Field;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;

/**
 * Helpers for building charts from chart widgets.
 */
public class VanChartWidgetUtils {
    /**
     * Geo types that mark a field as longitude or latitude.
     */
    private static final int LONGITUDE = 1;
    private static final int LATITUDE = 2;

    private VanChartWidgetUtils() {
    }

    /**
     * The field a geom shows: its target, with the target's title and type.
     */
    public static Field createField(String dimensionId, ChartCalculateWidget calWidget) {
        // Only targets are searched. An unknown id gives the id as title and type 0.
        for (FineTarget target : calWidget.getTargetList()) {
            if (target.getId().equals(dimensionId)) {
                return new Field(dimensionId, target.getText(), target.getType());
            }
        }
        return new Field(dimensionId, dimensionId, 0);
    }

    /**
     * A chart is a map when one of its used dimensions is a longitude or latitude field.
     */
    public static boolean isMapChart(TableWidgetBean bean) {
        if (bean == null || bean.getDimensions() == null) {
            return false;
        }
        for (WidgetDimensionBean dimension : bean.getDimensions().values()) {
            // Null dimensions, unused ones and ones without a field are skipped.
            if (dimension == null || !dimension.isUsed() || dimension.getFieldId() == null) {
                continue;
            }
            // getFields must be non-null once a used dimension has a field id.
            for (WidgetBeanField field : bean.getFields()) {
                if (field != null && dimension.getFieldId().equals(field.getId())
                        && (field.getGeoType() == LONGITUDE || field.getGeoType() == LATITUDE)) {
                    // One longitude or latitude field is enough.
                    return true;
                }
            }
        }
        return false;
    }
}
