package com.solberix.dashboard.api.structure.result.preview.control.time;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The years and quarters a quarter control offers.
 */
public class YearQuarterControlPreViewResult implements BIPreViewResult {
    private List<Integer> year = new ArrayList<>();
    private List<Integer> quarter = new ArrayList<>();

    public List<Integer> getYear() {
        return year;
    }

    public void setYear(List<Integer> year) {
        this.year = year;
    }

    public List<Integer> getQuarter() {
        return quarter;
    }

    public void setQuarter(List<Integer> quarter) {
        this.quarter = quarter;
    }
}
