/*
 * Stores the single date of a panel date widget and turns it into a DateWidgetPanel, the
 * single-date form of DateWidgetBeanValue.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateFilterBeanConf;
import com.solberix.foundation.api.bean.value.date.DateWidgetBeanValue;
import com.solberix.foundation.api.bean.value.date.DateWidgetPanel;

/**
 * A single date widget's value.
 */
public class DateWidgetPanelConf extends DateWidgetBeanValueConf {
    /**
     * The date is a nested DateFilterBeanConf, null until set.
     */
    private Conf<DateFilterBeanConf> value = Holders.obj(null, DateFilterBeanConf.class);

    public DateFilterBeanConf getValue() {
        return value.get();
    }

    public void setValue(DateFilterBeanConf value) {
        this.value.set(value);
    }

    @Override
    public DateWidgetBeanValue toBean() {
        DateWidgetPanel bean = new DateWidgetPanel();
        // A null date is passed on as null instead of being converted, so an unset widget value
        // still yields a panel bean.
        DateFilterBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
