/*
 * Decides whether a dimension holds dates, by checking the dimension's own type code and, failing
 * that, the type code of its bound widget field.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;

import org.jetbrains.annotations.NotNull;

public class DimensionHelper {

    // dimension type codes that denote date dimensions
    private static boolean isDateDimensionType(@NotNull FineDimension dimension) {
        int type = dimension.getType();
        return 3 == type
                || 15 == type
                || 13 == type;
    }

    // field type codes that denote date fields
    private static boolean isDateFieldType(@NotNull WidgetBeanField widgetBeanField) {
        int type = widgetBeanField.getType();
        return 103 == type
                || 105 == type;
    }

    /**
     * Null gives false; a dimension of type 15 is a date regardless of its field, while one whose
     * type is not listed qualifies only through a non-null field of type 103 or 105.
     */
    public static boolean isDateDimension(FineDimension dimension) {
        if (dimension != null) {
            return DimensionHelper.isDateDimensionType(dimension)
                    || (null != dimension.getWidgetBeanField()
                    && isDateFieldType(dimension.getWidgetBeanField()));
        }
        return false;
    }


}
