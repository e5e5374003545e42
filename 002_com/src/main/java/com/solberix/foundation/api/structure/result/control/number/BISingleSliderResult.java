/*
 * Single-slider result exposing one bean that holds a numeric maximum and minimum.
 */
package com.solberix.foundation.api.structure.result.control.number;

import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.structure.result.BIResult;

public interface BISingleSliderResult extends BIResult{
    NumberMaxAndMinValueBean getMaxAndMinValue();
}
