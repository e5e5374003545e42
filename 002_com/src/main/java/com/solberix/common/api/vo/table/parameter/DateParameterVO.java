/*
 * Date parameter VO whose value is a date wrapper bean. The class of the wrapper tells dynamic,
 * static and empty dates apart, as ParameterToVOTranslateVisitor builds them.
 */
package com.solberix.common.api.vo.table.parameter;

import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.fr.stable.AssistUtils;

public class DateParameterVO extends AbstractParameterVO<DateValueWrapperBean> {

    @Override
    public int getType() {
        return 48;
    }

    @Override
    public <T> T accept(ParameterVOVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * The instanceof check means a DateParameterVO never equals a String or Number VO here,
     * whatever the parent class compares.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateParameterVO && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{super.hashCode()});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
