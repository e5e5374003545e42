/*
 * Common shape of date widget beans, exposing a type and the point code used to pick their class.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.common.api.vo.VO;

public interface DateWidgetBeanValueVO extends VO {
    int getType();

    int getPoint();
}
