/*
 * Stores the range value of an interval date widget and turns it into a DateWidgetInterval, the
 * interval form of DateWidgetBeanValue.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.foundation.api.bean.value.date.DateWidgetBeanValue;
import com.solberix.foundation.api.bean.value.date.DateWidgetInterval;

/**
 * A date interval widget's value.
 */
public class DateWidgetIntervalConf extends DateWidgetBeanValueConf {
    private Conf<DateRangeValueBeanConf> value = Holders.obj(null, DateRangeValueBeanConf.class);

    public DateRangeValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(DateRangeValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    public DateWidgetBeanValue toBean() {
        DateWidgetInterval bean = new DateWidgetInterval();
        // An unset range gives an interval bean whose value is null; otherwise the nested
        // DateRangeValueBeanConf converts both of its bounds.
        DateRangeValueBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
