package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;
import com.solberix.dashboard.api.bean.chart.style.Field;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;

/**
 * Builds the geom a chart draws for a geom widget, with the field it shows and its data.
 */
public class GeomWidgetToGeomVisitor {
    private final Field field;
    private final VanDataModelProvider dataModel;

    public GeomWidgetToGeomVisitor(Field field, VanDataModelProvider dataModel) {
        this.field = field;
        this.dataModel = dataModel;
    }

    public Geom visit(GeomWidget geomWidget) {
        Geom geom = new Geom();
        // Every geom built here shares the one field and data model given to the visitor; only id
        // and type come from the widget.
        geom.setId(geomWidget.getDimensionId());
        geom.setType(geomWidget.getType());
        geom.setField(field);
        geom.setDataModel(dataModel);
        return geom;
    }
}
