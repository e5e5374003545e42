package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;

/**
 * Wrapper with type 3 and a value that is always null; all instances are equal.
 */
public class DateEmptyValueWrapperVO implements DateValueWrapperVO<Object> {
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * All instances are equal and share the same hash code in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DateEmptyValueWrapperVO;
    }

    @Override
    public int hashCode() {
        return getType();
    }
}
