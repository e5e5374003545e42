package com.solberix.dashboard.api.bean.widget.filter.value.string;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Values of a string belong filter: type 1 means the listed values are the chosen ones, any other
 * type means all but them; assist holds the helper values shown with the list.
 */
public class StringBelongFilterValueBean {
    /**
     * Defaults to 0, which is not 1, so a new bean means all but the listed values.
     */
    private int type;
    /**
     * Empty by default; the setter stores the given list itself, null included.
     */
    private List<String> value = new ArrayList<>();
    private List<String> assist = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public List<String> getAssist() {
        return assist;
    }

    public void setAssist(List<String> assist) {
        this.assist = assist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringBelongFilterValueBean)) {
            return false;
        }
        StringBelongFilterValueBean that = (StringBelongFilterValueBean) o;
        // Objects.equals allows null lists. Beans match only when type, values and assist all
        // match, with list order counted.
        return type == that.type && Objects.equals(value, that.value) && Objects.equals(assist, that.assist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value, assist);
    }

    @Override
    public String toString() {
        // assist is left out here, so two beans that print alike may still be unequal.
        return "StringBelongFilterValueBean{type=" + type + ", value=" + value + "}";
    }
}
