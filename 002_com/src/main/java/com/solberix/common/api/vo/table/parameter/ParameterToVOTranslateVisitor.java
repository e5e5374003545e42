/*
 * Turns each kind of parameter value into the matching parameter VO. Each visit creates a fresh VO
 * and fills only its value, never its name. All three date kinds become a DateParameterVO and
 * differ only by the wrapper bean placed inside: dynamic, static or empty. String and number
 * values are copied unchanged into a StringParameterVO and a NumberParameterVO.
 */
package com.solberix.common.api.vo.table.parameter;

import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateEmptyValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueWrapperBean;
import com.solberix.spider.common.api.structure.value.DynamicDateParameterValue;
import com.solberix.spider.common.api.structure.value.EmptyDateParameterValue;
import com.solberix.spider.common.api.structure.value.NumberParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValueVisitor;
import com.solberix.spider.common.api.structure.value.StaticDateParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;

/**
 * An enum with one constant and no fields, so the single shared instance keeps no state between
 * calls.
 */
public enum ParameterToVOTranslateVisitor implements ParameterValueVisitor<AbstractParameterVO> {
    /**
     * 单实例,访问器(策略器)
     */
    INSTANCE;

    /**
     * Copies all seven parts of the dynamic date (year, month, day, quarter, week, work day and
     * position) into a DateDynamicValueBean. It then wraps that bean in a
     * DateDynamicValueWrapperBean and sets the wrapper as the VO value.
     */
    @Override
    public AbstractParameterVO visit(DynamicDateParameterValue value) {
        DateParameterVO bean = new DateParameterVO();
        DateDynamicValueWrapperBean dynamicDateVO = new DateDynamicValueWrapperBean();
        DateDynamicValueBean dynamicDateValue = new DateDynamicValueBean();
        dynamicDateValue.setYear(value.getYear());
        dynamicDateValue.setMonth(value.getMonth());
        dynamicDateValue.setDay(value.getDay());
        dynamicDateValue.setQuarter(value.getQuarter());
        dynamicDateValue.setWeek(value.getWeek());
        dynamicDateValue.setWorkDay(value.getWorkDay());
        dynamicDateValue.setPosition(value.getPosition());
        dynamicDateVO.setValue(dynamicDateValue);
        bean.setValue(dynamicDateVO);
        return bean;
    }

    /**
     * A static date carries only year, month and day, which go into a DateStaticValueBean inside a
     * DateStaticValueWrapperBean.
     */
    @Override
    public AbstractParameterVO visit(StaticDateParameterValue value) {
        DateParameterVO bean = new DateParameterVO();
        DateStaticValueWrapperBean staticDateVO = new DateStaticValueWrapperBean();
        DateStaticValueBean staticDateValue = new DateStaticValueBean();
        staticDateValue.setYear(value.getYear());
        staticDateValue.setMonth(value.getMonth());
        staticDateValue.setDay(value.getDay());
        staticDateVO.setValue(staticDateValue);
        bean.setValue(staticDateVO);
        return bean;
    }


    /**
     * Nothing is read from the empty value. The VO gets a DateEmptyValueWrapperBean, so the empty
     * case still holds a non-null value.
     */
    @Override
    public AbstractParameterVO visit(EmptyDateParameterValue value) {
        DateParameterVO bean = new DateParameterVO();
        bean.setValue(new DateEmptyValueWrapperBean());
        return bean;
    }

    @Override
    public AbstractParameterVO visit(StringParameterValue value) {
        StringParameterVO bean = new StringParameterVO();
        bean.setValue(value.getValue());
        return bean;
    }

    @Override
    public AbstractParameterVO visit(NumberParameterValue value) {
        NumberParameterVO bean = new NumberParameterVO();
        bean.setValue(value.getValue());
        return bean;
    }
}
