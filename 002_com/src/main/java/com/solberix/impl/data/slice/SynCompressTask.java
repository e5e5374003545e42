/*
 * Runs each slice at once on the calling thread, reporting succeed when run finishes, and fail,
 * after logging, on any Throwable.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.slice.CompressTask;
import com.solberix.api.data.slice.Slice;
import com.fr.log.FineLoggerFactory;

public class SynCompressTask implements CompressTask {


    public static SynCompressTask create() {
        return new SynCompressTask();
    }


    @Override
    public void addSlice(Slice slice) {
        try {
            slice.run();
            slice.succeed();
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error(t.getMessage(), t);
            slice.fail();
        }
    }

}
