/*
 * Holds a number range as two string bounds and two closed flags, and copies all four into a new
 * NumberValue in toBean. Both range filters, in-range and outside-range, keep their range in this
 * type.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.number.NumberValue;

/**
 * A number range of a number filter, and whether each bound is closed.
 */
public class NumberValueConf extends UniqueKey {
    /**
     * Bounds are strings that default to null. They are not parsed or compared, so nothing here
     * checks that min is at most max.
     */
    private Conf<String> min = Holders.simple((String) null);
    private Conf<String> max = Holders.simple((String) null);
    /**
     * Both closed flags default to false.
     */
    private Conf<Boolean> closeMin = Holders.simple(false);
    private Conf<Boolean> closeMax = Holders.simple(false);

    public String getMin() {
        return min.get();
    }

    public void setMin(String min) {
        this.min.set(min);
    }

    public String getMax() {
        return max.get();
    }

    public void setMax(String max) {
        this.max.set(max);
    }

    public boolean isCloseMin() {
        return closeMin.get();
    }

    public void setCloseMin(boolean closeMin) {
        this.closeMin.set(closeMin);
    }

    public boolean isCloseMax() {
        return closeMax.get();
    }

    public void setCloseMax(boolean closeMax) {
        this.closeMax.set(closeMax);
    }

    public NumberValue toBean() {
        NumberValue bean = new NumberValue();
        bean.setMin(getMin());
        bean.setMax(getMax());
        // The bean setters spell the flags closemin and closemax; closeMin maps to closemin and
        // closeMax to closemax.
        bean.setClosemin(isCloseMin());
        bean.setClosemax(isCloseMax());
        return bean;
    }
}
