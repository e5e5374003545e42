/*
 * Checks that an empty two-row IntColumnar reads a row never set as Constants.Null.INT.
 */
package com.solberix.impl.data.columnar;

import com.solberix.constant.Constants;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IntColumnarTest {
    @Test
    public void emptyColumnReadsUnsetRowsAsNull() {
        IntColumnar columnar = IntColumnar.empty(2);
        columnar.setInt(0, 7);
        assertEquals(Constants.Null.INT, columnar.getInt(1));
    }
}
