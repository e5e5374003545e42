package com.solberix.foundation.api.bean.value.string;

import com.solberix.foundation.api.bean.Bean;

import java.util.List;
import java.util.Objects;

/**
 * Values of a belong filter: type tells how the list is meant (the chosen values or all but
 * them), value is the list, assist holds the helper values shown with it.
 */
public class StringBelongFilterValueBean implements Bean {
    /**
     * Plain int defaulting to 0. It changes how value is read, so it takes part in equals.
     */
    private int type;
    /**
     * May be null. List equality goes by order, so the same values in another order make unequal
     * beans.
     */
    private List<String> value;
    /**
     * Also compared: beans with equal values but different helper lists are unequal.
     */
    private List<String> assist;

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
        return Objects.equals(type, that.type) && Objects.equals(value, that.value) && Objects.equals(assist, that.assist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value, assist);
    }

    @Override
    public String toString() {
        return "StringBelongFilterValueBean{" + "type=" + type + ", " + "value=" + value + ", " + "assist=" + assist + "}";
    }
}
