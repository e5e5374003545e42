package com.solberix.dashboard.impl.widget;

import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;

/**
 * What dimensions and targets of a widget have in common: the placed bean (T), the field it
 * shows, its grouping, whether it is in use and whether the user may see its values.
 */
public interface FineDimensionAndTarget<T> {
    String getId();

    /**
     * The title: the display name if one is set, otherwise the field's name.
     */
    String getText();

    /**
     * The name the designer gave it; empty when none was given.
     */
    String getDisplayName();

    int getType();

    boolean isUsed();

    /**
     * False hides the values from the user. The detail export writes "***" in their place.
     */
    boolean isAuthority();

    WidgetBeanField getWidgetBeanField();

    /**
     * The bean this was built from.
     */
    T getValue();

    FineDimensionGroup getGroup();
}
