/*
 * Common shape of date wrappers: a numeric type code plus its value.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.common.api.vo.VO;

public interface DateValueWrapperVO<T> extends VO {
    int getType();

    T getValue();
}
