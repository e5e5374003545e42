/*
 * Checks how OperatorBeanToETLOperatorVisitor turns a filter step bean into ETL operators. The
 * converted operators are appended after an in-memory table and run with MemoryETLExecutor, and
 * the cities that remain show which condition was built. A filter type with no engine condition is
 * expected to throw UnsupportedEngineException.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.etl.ETLContext;
import com.solberix.api.model.DataModel;
import com.solberix.api.operator.ETLOperator;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineOrFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBelongFilterBean;
import com.solberix.foundation.api.bean.value.number.NumberValue;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.etl.MemoryETLExecutor;
import com.solberix.impl.operator.ETLDataModelOperator;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class OperatorBeanToETLOperatorVisitorTest {
    private static final Field[] FIELDS = {new SimpleField("CITY", Type.String), new SimpleField("AMOUNT", Type.Double)};

    /**
     * Wraps one filter bean in a filter step and runs it over rows a 5.0, b 7.0, c 1.5 and d 2.0.
     * It returns the CITY values that remain, in row order.
     */
    private static List<Object> filter(FilterBean bean) {
        FilterOperatorBean step = new FilterOperatorBean();
        step.setValue(Collections.singletonList(bean));
        List<ETLOperator> operators = new ArrayList<>();
        operators.add(new ETLDataModelOperator("rows", new ObjectDataModel(new Object[][]{{"a", 5.0}, {"b", 7.0}, {"c", 1.5}, {"d", 2.0}}), FIELDS));
        // The field list passed to convert is the same one the source table uses.
        operators.addAll(new OperatorBeanToETLOperatorVisitor(null).convert(Arrays.asList(FIELDS), Collections.singletonList(step)));
        DataModel rows = new MemoryETLExecutor(new ETLContext.Builder(operators).build()).execute();
        List<Object> cities = new ArrayList<>();
        for (int r = 0; r < rows.getRowSize(); r++) {
            cities.add(rows.getObject(r, 0));
        }
        return cities;
    }

    @Test
    public void filterBeansBecomeTheStepsConditions() {
        // AMOUNT in (1.5, 5] or CITY one of [c]
        NumberBelongFilterBean range = new NumberBelongFilterBean();
        // The expected rows show that field id "t_AMOUNT" resolves to column AMOUNT.
        range.setFieldId("t_AMOUNT");
        NumberValue value = new NumberValue();
        value.setMin("1.5");
        value.setMax("5");
        // Only the maximum is closed; the minimum stays open, so 1.5 itself falls outside the
        // range.
        value.setClosemax(true);
        range.setFilterValue(value);
        StringBelongFilterBean city = new StringBelongFilterBean();
        city.setFieldId("t_CITY");
        StringBelongFilterValueBean cities = new StringBelongFilterValueBean();
        cities.setType(1);
        cities.setValue(Collections.singletonList("c"));
        city.setFilterValue(cities);
        CombineOrFilterBean or = new CombineOrFilterBean();
        or.setFilterValue(Arrays.<FilterBean>asList(range, city));
        // a (5.0) and d (2.0) fall in the range and b (7.0) is above it. c (1.5) fails the open
        // minimum but matches the city list.
        assertEquals(Arrays.asList("a", "c", "d"), filter(or));
        // all but the listed cities
        cities.setType(2);
        // The city bean's value object was switched to type 2 above and is now run alone, so only
        // c is dropped.
        assertEquals(Arrays.asList("a", "b", "d"), filter(city));
    }

    @Test(expected = UnsupportedEngineException.class)
    public void filterWithNoEngineConditionIsRefused() {
        DateBeforeFilterBean before = new DateBeforeFilterBean();
        // A before-date filter placed on a string column.
        before.setFieldId("t_CITY");
        filter(before);
    }
}
