/*
 * Common view of a loaded query result, offering row arrays or columnar data, the row count, the
 * value types and memory release.
 */
package com.solberix.api.result;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Type;

public interface Result {
    Object[][] getLineData();

    BaseColumnar[] getColumnarData();

    int getRowCount();

    boolean isLimitedByMaxRow();

    Type[] getValueTypes();

    void releaseMem();
}
