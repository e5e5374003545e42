/*
 * Same shape as NumberControlResult, but for text-control values: one page of strings and a flag
 * that stays false until set. It implements no Bean interface.
 */
package com.solberix.foundation.api.structure.result;

import java.util.List;
import java.util.Objects;

/**
 * Values of a text control, one page of them: hasNext says that more values follow.
 */
public class StringControlResult {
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
     * The list is stored as given, not copied.
     */
    public void setValue(List<String> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringControlResult)) {
            return false;
        }
        StringControlResult that = (StringControlResult) o;
        // List equality depends on order, so ["a", "b"] and ["b", "a"] make unequal results, as
        // does the same list with a different hasNext.
        return Objects.equals(hasNext, that.hasNext) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasNext, value);
    }

    @Override
    public String toString() {
        return "StringControlResult{" + "hasNext=" + hasNext + ", " + "value=" + value + "}";
    }
}
