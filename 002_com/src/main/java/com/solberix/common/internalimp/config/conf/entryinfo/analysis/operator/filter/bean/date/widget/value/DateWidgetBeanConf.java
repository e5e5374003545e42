/*
 * Converts the stored widget reference into a DateWidgetBean. The id and the start-or-end flag are
 * copied as they are, and the two nested configurations are converted through their own toBean
 * methods. The widget value is typed as the abstract DateWidgetBeanValueConf, so its toBean call
 * picks the concrete form at run time, such as DateWidgetIntervalConf or DateWidgetPanelConf.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.date.DateWidgetBean;

/**
 * A date taken from a widget: the widget id and value, whether its start or end is used, and the
 * offset applied.
 */
public class DateWidgetBeanConf extends UniqueKey {
    private Conf<String> wId = Holders.simple((String) null);
    /**
     * startOrEnd defaults to 0; this code gives its values no meaning and passes them on as an
     * int.
     */
    private Conf<Integer> startOrEnd = Holders.simple(0);
    private Conf<DateRangeOffsetConf> offset = Holders.obj(null, DateRangeOffsetConf.class);
    private Conf<DateWidgetBeanValueConf> widget = Holders.obj(null, DateWidgetBeanValueConf.class);

    public String getwId() {
        return wId.get();
    }

    public void setwId(String wId) {
        this.wId.set(wId);
    }

    public int getStartOrEnd() {
        return startOrEnd.get();
    }

    public void setStartOrEnd(int startOrEnd) {
        this.startOrEnd.set(startOrEnd);
    }

    public DateRangeOffsetConf getOffset() {
        return offset.get();
    }

    public void setOffset(DateRangeOffsetConf offset) {
        this.offset.set(offset);
    }

    public DateWidgetBeanValueConf getWidget() {
        return widget.get();
    }

    public void setWidget(DateWidgetBeanValueConf widget) {
        this.widget.set(widget);
    }

    public DateWidgetBean toBean() {
        DateWidgetBean bean = new DateWidgetBean();
        bean.setWid(getwId());
        bean.setStartOrEnd(getStartOrEnd());
        // Offset and widget are each null-checked, so an unset part becomes null in the bean
        // instead of failing the conversion.
        DateRangeOffsetConf offset = getOffset();
        bean.setOffset(offset == null ? null : offset.toBean());
        DateWidgetBeanValueConf widget = getWidget();
        bean.setWidget(widget == null ? null : widget.toBean());
        return bean;
    }
}
