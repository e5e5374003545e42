package com.solberix.dashboard.impl.widget.chart.geom.widget;

import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.Aes;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.AesType;
import com.solberix.dashboard.api.bean.widget.setting.WidgetView;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.visitor.GeomWidgetToGeomVisitor;
import com.fr.general.GeneralUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One geom (layer) of a chart: it draws the target its calculate widget computes, along the
 * chart's categories (x) and series (color). Its data is its own node of the engine result; after
 * all geoms have their data (setDataMap), the value domain of its target and the mapping of
 * aesthetics to fields are worked out.
 */
public class GeomWidget {
    /**
     * Above this many rows a geom is drawn as big data.
     */
    public static final int BIG_DATA_SIZE = 10000;
    /**
     * The type the one-argument constructor gives.
     */
    private static final String DEFAULT_TYPE = "interval";

    private final ChartCalculateWidget calWidget;
    private final String type;
    /**
     * Starts empty, so lookups before setDataMap find nothing instead of failing.
     */
    private Map<String, VanDataModelProvider> dataMap = new HashMap<>();
    private Geom geom;

    public GeomWidget(ChartCalculateWidget calWidget) {
        this(calWidget, DEFAULT_TYPE);
    }

    public GeomWidget(ChartCalculateWidget calWidget, String type) {
        this.calWidget = calWidget;
        this.type = type;
    }

    public ChartCalculateWidget getCalWidget() {
        return calWidget;
    }

    public String getType() {
        return type;
    }

    /**
     * The id of the geom, which keys its node in the engine result and its data in the data map.
     */
    public String getDimensionId() {
        return calWidget.getDimensionId();
    }

    /**
     * The geom whose data this one draws; every geom here draws its own.
     */
    public GeomWidget getDataSourceWidget() {
        return this;
    }

    public Geom getGeom() {
        return geom;
    }

    public void setGeom(Geom geom) {
        this.geom = geom;
    }

    public void setDataMap(Map<String, VanDataModelProvider> dataMap) {
        this.dataMap = dataMap;
    }

    public Geom accept(GeomWidgetToGeomVisitor visitor) {
        return visitor.visit(this);
    }

    public boolean supportBigData() {
        return true;
    }

    public int getBigDataSize() {
        return BIG_DATA_SIZE;
    }

    /**
     * All rows for big data (drawn by the painter), else at most BIG_DATA_SIZE.
     */
    public int getLimitCount(boolean bigData) {
        // -1 means no row limit.
        return bigData ? -1 : BIG_DATA_SIZE;
    }

    /**
     * The id of the field mapped to the aesthetic, or null when none is.
     */
    public String getFieldId(AesType aesType) {
        List<FineDimension> dimensions = calWidget.getDimensionList();
        // Series are the last getSeriesCount dimensions. Example: 3 dimensions with 1 series
        // column gives 2 categories; x is dimension 0 and color is dimension 2.
        int categories = dimensions.size() - getSeriesCount();
        switch (aesType) {
            case X:
                return categories > 0 ? dimensions.get(0).getId() : null;
            case COLOR:
                // Only the first series dimension is mapped to color.
                return getSeriesCount() > 0 ? dimensions.get(categories).getId() : null;
            case Y:
            case SIZE:
            case LABEL:
            case TOOLTIP:
                // Every measure aesthetic maps to the geom's own target.
                return getDimensionId();
            default:
                return null;
        }
    }

    private int getSeriesCount() {
        WidgetView view = calWidget.getValue().getView();
        if (view == null || view.getCols() == null) {
            return 0;
        }
        // Capped at the dimension count so categories never goes below 0. Example: 3 view columns
        // over 2 dimensions gives 2 series, 0 categories and no x field.
        return Math.min(calWidget.getDimensionList().size(), view.getCols().size());
    }

    /**
     * The larger number of distinct x and color values, at least 1.
     */
    public int getMaxSizeInXAndY() {
        // The geom's own data model wins. Otherwise this geom's node in the data map is used.
        VanDataModelProvider data = geom != null && geom.getDataModel() != null ? geom.getDataModel() : dataMap.get(getDimensionId());
        int max = 1;
        if (data != null) {
            for (AesType aesType : Arrays.asList(AesType.X, AesType.COLOR)) {
                String fieldId = getFieldId(aesType);
                if (fieldId != null) {
                    // Counts distinct values, so repeated categories count once.
                    max = Math.max(max, new HashSet<>(data.getColById(fieldId)).size());
                }
            }
        }
        return max;
    }

    /**
     * The value domain of the geom's target over the data of all geoms drawing the same target,
     * widened as measure axes are, kept in the geom's condition properties as "domain".
     */
    public void calculateGeomAttrsDomains(VanChart chart) {
        if (geom == null) {
            return;
        }
        // -Double.MAX_VALUE, not Double.MIN_VALUE (the smallest positive double), so all-negative
        // data still sets max.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        boolean found = false;
        // Scans every provider in the data map, not only this geom's own entry.
        for (VanDataModelProvider data : dataMap.values()) {
            for (Object value : data.getColById(getDimensionId())) {
                // Values that are not numbers, including null, are skipped.
                Number number = GeneralUtils.objectToNumberReturnNull(value);
                if (number != null) {
                    found = true;
                    min = Math.min(min, number.doubleValue());
                    max = Math.max(max, number.doubleValue());
                }
            }
        }
        // With no numeric value at all, the domain is fixed at 0 to 100.
        double[] range = found ? Aes.dealMeasureValueRange(new double[]{min, max}) : new double[]{0, 100};
        List<Object> domain = new ArrayList<>();
        domain.add(range[0]);
        domain.add(range[1]);
        geom.getConditionProps().put("domain", domain);
    }

    /**
     * Maps each aesthetic that has a field to the id of the field.
     */
    public void calculateGeomAttrs() {
        if (geom == null) {
            return;
        }
        Map<String, String> attrs = new HashMap<>();
        for (AesType aesType : AesType.values()) {
            String fieldId = getFieldId(aesType);
            if (fieldId != null) {
                // The key is the lower-cased aesthetic name, for example X becomes "x".
                attrs.put(aesType.name().toLowerCase(), fieldId);
            }
        }
        // Replaces all earlier attrs, so an aesthetic that lost its field is dropped.
        geom.setAttrs(attrs);
    }
}
