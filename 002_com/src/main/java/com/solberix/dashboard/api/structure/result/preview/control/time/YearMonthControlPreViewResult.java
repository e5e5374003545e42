package com.solberix.dashboard.api.structure.result.preview.control.time;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The years and months a month control offers.
 */
public class YearMonthControlPreViewResult implements BIPreViewResult {
    private List<Integer> year = new ArrayList<>();
    private List<Integer> month = new ArrayList<>();

    public List<Integer> getYear() {
        return year;
    }

    public void setYear(List<Integer> year) {
        this.year = year;
    }

    public List<Integer> getMonth() {
        return month;
    }

    public void setMonth(List<Integer> month) {
        this.month = month;
    }
}
