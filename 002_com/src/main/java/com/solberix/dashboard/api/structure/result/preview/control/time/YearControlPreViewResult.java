package com.solberix.dashboard.api.structure.result.preview.control.time;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The years a year control offers.
 */
public class YearControlPreViewResult implements BIPreViewResult {
    private List<Integer> value = new ArrayList<>();

    public List<Integer> getValue() {
        return value;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }
}
