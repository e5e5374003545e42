/*
 * Carries one page of number-control values as text, plus a flag that says whether more follow.
 * Unlike the value beans, it implements no Bean interface. hasNext is false until it is set.
 */
package com.solberix.foundation.api.structure.result;

import java.util.List;
import java.util.Objects;

/**
 * Values of a number control, one page of them as text: hasNext says that more values follow.
 */
public class NumberControlResult {
    private boolean hasNext;
    private List<String> value;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<String> getValue() {
        return value;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here and
     * alter equals and hashCode.
     */
    public void setValue(List<String> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberControlResult)) {
            return false;
        }
        NumberControlResult that = (NumberControlResult) o;
        return Objects.equals(hasNext, that.hasNext) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasNext, value);
    }

    @Override
    public String toString() {
        return "NumberControlResult{" + "hasNext=" + hasNext + ", " + "value=" + value + "}";
    }
}
