/*
 * Stores a date range as two nested DateFilterBeanConf bounds and converts it to a
 * DateRangeValueBean. toBean converts each bound separately, so either bound can be missing.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateFilterBeanConf;
import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;

/**
 * A date range: its start and end date.
 */
public class DateRangeValueBeanConf extends UniqueKey {
    /**
     * Both bounds start as null and may stay null.
     */
    private Conf<DateFilterBeanConf> start = Holders.obj(null, DateFilterBeanConf.class);
    private Conf<DateFilterBeanConf> end = Holders.obj(null, DateFilterBeanConf.class);

    public DateFilterBeanConf getStart() {
        return start.get();
    }

    public void setStart(DateFilterBeanConf start) {
        this.start.set(start);
    }

    public DateFilterBeanConf getEnd() {
        return end.get();
    }

    public void setEnd(DateFilterBeanConf end) {
        this.end.set(end);
    }

    public DateRangeValueBean toBean() {
        DateRangeValueBean bean = new DateRangeValueBean();
        // Each bound is null-checked before its toBean call; for example, a range with only a
        // start set yields a bean with a converted start and a null end.
        DateFilterBeanConf start = getStart();
        bean.setStart(start == null ? null : start.toBean());
        DateFilterBeanConf end = getEnd();
        bean.setEnd(end == null ? null : end.toBean());
        return bean;
    }
}
