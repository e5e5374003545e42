package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.date.DateWidgetBeanValue;

/**
 * Stored form of the value of a date widget: an interval or a single date.
 */
public abstract class DateWidgetBeanValueConf extends UniqueKey {
    /**
     * Each subclass returns its own bean type. Callers see only the DateWidgetBeanValue base.
     */
    public abstract DateWidgetBeanValue toBean();
}
