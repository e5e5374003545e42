/*
 * Wraps a dynamic date value under type code 2, the code that DateValueWrapperBeanTypeIdResolver
 * writes as the id and maps back to this class.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;

public class DateDynamicValueWrapperVO implements DateValueWrapperVO<DateDynamicValueVO> {
    private DateDynamicValueVO value;

    @Override
    public DateDynamicValueVO getValue() {
        return value;
    }

    public void setValue(DateDynamicValueVO value) {
        this.value = value;
    }

    @Override
    public int getType() {
        // The code is fixed whatever value is held, so a wrapper with a null value still reports
        // type 2.
        return 2;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateDynamicValueWrapperVO && AssistUtils.equals(this.value, ((DateDynamicValueWrapperVO) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
