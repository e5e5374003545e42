/*
 * Pairs a start date with an end date, each any DateValueWrapperBean, such as the static, dynamic
 * or empty wrappers here. That interface writes its concrete class under "@class", so each bound
 * reads back from JSON as the same kind it was written as.
 */
package com.solberix.foundation.api.bean.value.date;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

public class DateRangeValueBean implements Bean {
    private DateValueWrapperBean start;
    private DateValueWrapperBean end;

    public DateValueWrapperBean getStart() {
        return start;
    }

    public void setStart(DateValueWrapperBean start) {
        this.start = start;
    }

    public DateValueWrapperBean getEnd() {
        return end;
    }

    public void setEnd(DateValueWrapperBean end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateRangeValueBean)) {
            return false;
        }
        DateRangeValueBean that = (DateRangeValueBean) o;
        // Bounds compare by their wrappers' own equals, so an unset (null) end differs from an end
        // holding a DateEmptyValueWrapperBean.
        return Objects.equals(start, that.start) && Objects.equals(end, that.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }

    @Override
    public String toString() {
        return "DateRangeValueBean{" + "start=" + start + ", " + "end=" + end + "}";
    }
}
