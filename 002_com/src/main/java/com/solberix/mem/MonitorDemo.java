/*
 * Shows how to read a JDBC result set while reporting memory periodically through a MemHelper, and
 * how to release that memory when reading ends.
 */
package com.solberix.mem;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MonitorDemo {

    public static void read(ResultSet rs) throws SQLException {
        MemHelper helper=MemHelper.getDefault();
        int count=1;
        Object[] data=new Object[0];
        try {
            while (rs.next()) {
                count++;
                // count starts at 1, so the first report comes after 99,999 rows and each later
                // one 100,000 rows after the last.
                if (count % 100000 == 0) {
                    boolean setSucc = helper.deltaReport(data);
                    // Reading stops when global memory is full or the thread has been interrupted.
                    if (setSucc == false) {
                        return;
                    } else {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                    }
                }
            }
        } finally {

            // Placed in finally, so the recorded size is released on a normal end, an early return
            // or an SQLException.
            helper.release(data);
        }

    }

    public static long deltaSize(Object[] data) {
        return 0;
    }

    public static long sizeOf(Object[] data) {
        return 0;
    }

    public static void dealOOM() {
        throw new RuntimeException("OOM");
    }
}
