/*
 * Holds one clicked value as a dimension id and its text, plus a nested list of further ClickValue
 * entries, forming a tree. Jackson skips unknown JSON properties when reading it.
 */
package com.solberix.dashboard.api.bean.widget.link;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The dimension values clicked in a widget, by dimension id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClickValue {
    private String dId;
    /**
     * Typed Object, so it keeps whatever type Jackson reads for the text.
     */
    private Object text;
    private List<ClickValue> value = new ArrayList<>();

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public Object getText() {
        return text;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public List<ClickValue> getValue() {
        return value;
    }

    public void setValue(List<ClickValue> value) {
        this.value = value;
    }
}
