package com.solberix.dashboard.impl.widget.parser.field.helper;

import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;

/**
 * Reads the field behind a widget's dimension or target.
 */
public class WidgetFieldTranslatorHelper {

    /**
     * Static helpers only.
     */
    private WidgetFieldTranslatorHelper() {
    }

    /**
     * The id of the field the dimension or target uses ("__count_field_id__" for the record
     * count); null when it has no bean.
     */
    public static String getFieldId(FineDimensionAndTarget<WidgetDimensionBean> dimensionAndTarget) {
        // A missing wrapper and a wrapper without a bean both give null, so callers check one
        // value.
        if (dimensionAndTarget == null || dimensionAndTarget.getValue() == null) {
            return null;
        }
        return dimensionAndTarget.getValue().getFieldId();
    }
}
