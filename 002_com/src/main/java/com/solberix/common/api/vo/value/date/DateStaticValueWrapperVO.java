/*
 * Wraps a static date value under type code 1, which DateValueWrapperBeanTypeIdResolver writes as
 * the id "1" and resolves back to this class.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;

public class DateStaticValueWrapperVO implements DateValueWrapperVO<DateStaticValueVO> {
    private DateStaticValueVO value;
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public  DateStaticValueVO getValue() {
        return value;
    }

    public void setValue(DateStaticValueVO value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Only the held value is compared; the type code needs no check because it is fixed at 1
        // for this class.
        return o instanceof DateStaticValueWrapperVO && AssistUtils.equals(value, ((DateStaticValueWrapperVO) o).value);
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
