/*
 * Checks that FilterConfUtils.parseToConf keeps a text "not belong widget" filter inside a filter
 * operator step. The filter read back must keep its exact class and its widget id "w1".
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FilterConfUtilsTest {

    @Test
    public void aStoredNotBelongWidgetTextFilterIsReadBackAsNotBelong() {
        StringNotBelongWidgetFilterBean filter = new StringNotBelongWidgetFilterBean();
        filter.setFieldId("t_CITY");
        BelongWidgetValue value = new BelongWidgetValue();
        value.setWidgetId("w1");
        filter.setFilterValue(value);
        FilterOperatorBean step = new FilterOperatorBean();
        // The filter is wrapped in a single-element list, so the value read back sits at index 0.
        step.setValue(Collections.<FilterBean>singletonList(filter));
        FilterBean read = ((FilterOperatorBean) FilterConfUtils.parseToConf(step).getOperatorBean()).getValue().get(0);
        // An instanceof check on the exact subclass catches any read-back that turns the filter
        // into another filter type.
        assertTrue(read instanceof StringNotBelongWidgetFilterBean);
        assertEquals("w1", ((StringNotBelongWidgetFilterBean) read).getFilterValue().getWidgetId());
    }
}
