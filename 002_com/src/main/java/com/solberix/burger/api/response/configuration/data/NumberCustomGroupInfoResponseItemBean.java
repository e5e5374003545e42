/*
 * Carries group bounds and a step as strings plus an array of interval bounds, with no equals or
 * hashCode of its own, so two items compare by identity.
 */
package com.solberix.burger.api.response.configuration.data;

import java.io.Serializable;

/**
 * Suggested equal intervals for grouping numbers from min to max: the step and the interval
 * bounds.
 */
public class NumberCustomGroupInfoResponseItemBean implements Serializable {

    private String min;
    private String max;
    private String step;
    /**
     * The array is stored and returned by reference, so changing an element through the getter's
     * result also changes the bean.
     */
    private String[] interval;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String[] getInterval() {
        return interval;
    }

    public void setInterval(String[] interval) {
        this.interval = interval;
    }
}
