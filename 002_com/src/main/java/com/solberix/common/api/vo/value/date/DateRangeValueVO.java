/*
 * Pairs a start and an end date wrapper, each of which may be a static, dynamic or empty wrapper;
 * two ranges are equal when both ends are equal.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class DateRangeValueVO implements VO {
    /**
     * Raw-typed, so either end can hold a wrapper of any value type.
     */
    private DateValueWrapperVO start;
    private DateValueWrapperVO end;

    public DateValueWrapperVO getStart() {
        return start;
    }

    public void setStart(DateValueWrapperVO start) {
        this.start = start;
    }

    public DateValueWrapperVO getEnd() {
        return end;
    }

    public void setEnd(DateValueWrapperVO end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        // equals compares start with start and end with end, so swapping the two ends yields a
        // different range.
        return o instanceof DateRangeValueVO && AssistUtils.equals(this.start, ((DateRangeValueVO) o).start) &&
                AssistUtils.equals(this.end, ((DateRangeValueVO) o).end);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(start, end);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
