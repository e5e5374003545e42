/*
 * Holds only the id string of a widget; nothing here looks the widget up or checks that the id
 * exists.
 */
package com.solberix.foundation.api.bean.value.widget;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * Points at the widget whose current selection is the filter's value.
 */
public class BelongWidgetValue implements Bean {
    private String widgetId;

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BelongWidgetValue)) {
            return false;
        }
        BelongWidgetValue that = (BelongWidgetValue) o;
        // Two beans with null ids are equal, and both hash to 31.
        return Objects.equals(widgetId, that.widgetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(widgetId);
    }

    @Override
    public String toString() {
        // A missing id prints as widgetId=null.
        return "BelongWidgetValue{" + "widgetId=" + widgetId + "}";
    }
}
