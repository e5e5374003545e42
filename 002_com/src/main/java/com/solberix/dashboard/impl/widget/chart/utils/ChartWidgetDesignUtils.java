package com.solberix.dashboard.impl.widget.chart.utils;

import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.AesType;
import com.solberix.dashboard.api.bean.chart.style.Field;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the fields of geoms as the chart designer needs them.
 */
public class ChartWidgetDesignUtils {

    private ChartWidgetDesignUtils() {
    }

    /**
     * The field of the geom's data that holds the grouped values of groupId, when the data has
     * that column; otherwise the field mapped to the aesthetic. The field's id may be null when
     * neither is there.
     */
    public static Field getFieldByAesTypeAndGroupId(GeomWidget geomWidget, VanDataModelProvider provider, String groupId, AesType aesType) {
        // groupId is used only when the provider has that column. The provider must be non-null.
        String fieldId = groupId != null && provider.contains(groupId) ? groupId : geomWidget.getFieldId(aesType);
        List<FineDimensionAndTarget<?>> all = new ArrayList<>(geomWidget.getCalWidget().getDimensionList());
        all.addAll(geomWidget.getCalWidget().getTargetList());
        // Dimensions are searched before targets, and the first id match wins.
        for (FineDimensionAndTarget<?> item : all) {
            if (item.getId().equals(fieldId)) {
                return new Field(fieldId, item.getText(), item.getType());
            }
        }
        // An unknown or null id gives a field titled by the id itself, with type 0.
        return new Field(fieldId, fieldId, 0);
    }
}
