/*
 * Collects compressed slices that worker threads hand in through put, then waits for all of them
 * in getMerged and joins them with the subclass's merge. The expected slice total is count, raised
 * once per addSliceCount, and each ColumnarCollection carries an index that fixes its place in the
 * merged result. Memory use is tracked in a MemorySizeWrapper: put adds each collection's
 * estimated size, checkAvailable reports it to MemHelper, and releaseSlice hands it back and
 * zeroes it. tagDirty lets a failed slice interrupt the thread held by the ProductController.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.slice.ColumnarCollection;
import com.solberix.api.data.slice.Product;
import com.solberix.api.data.slice.ProductController;
import com.solberix.constant.Type;
import com.solberix.exception.MergeDataEngineException;
import com.solberix.exception.TimeoutException;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.mem.MemHelper;
import com.solberix.mem.model.KnownSizeEstimation;
import com.solberix.mem.model.SizeOfEstimator;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public abstract class AbstractProductImp implements Product, KnownSizeEstimation {
    /**
     * Filled by put from any thread and drained only in getMerged; a blocking deque lets the drain
     * wait for slow slices.
     */
    private BlockingDeque<ColumnarCollection> unmerged;
    /**
     * Number of slices getMerged waits for; it must reach the final total through addSliceCount
     * before getMerged starts.
     */
    private int count;
    private Type[] types;
    private ProductController productController;
    private MemHelper memHelper = MemHelper.getDefault();
    private MemorySizeWrapper memorySizeWrapper;

    protected AbstractProductImp(Type[] types, ProductController productController) {
        this.types = types;
        this.productController = productController;
        unmerged = new LinkedBlockingDeque<>();
        count = 0;
        memHelper.registerThread();
        memorySizeWrapper = new MemorySizeWrapper();
    }

    private void checkAvailable() {
        // When MemHelper refuses the reported size, the tracked memory is given back before the
        // handler's exception is thrown, so nothing stays booked for this product.
        if (!memHelper.deltaReport(memorySizeWrapper)) {
            releaseSlice();
            throw EngineExceptionHandlerManager.INSTANCE.handle(new OutOfMemoryError());
        }
    }

    @Override
    public void releaseSlice() {
        memHelper.release(memorySizeWrapper);
        memorySizeWrapper.reset();
    }

    @Override
    public void put(ColumnarCollection columnarCollection) {
        try {
            unmerged.put(columnarCollection);
            // The size is booked only once the collection is queued.
            memorySizeWrapper.addMem(SizeOfEstimator.sizeOf(columnarCollection).value());
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public void addSliceCount() {
        this.count++;
        checkAvailable();
    }

    @Override
    public void tagDirty() {
        this.productController.interrupt();
    }

    @Override
    public BaseColumnar[] getMerged() {
        try {
            List<BaseColumnar[]> list = new ArrayList<>();
            Map<Integer, BaseColumnar[]> map = new HashMap<>();
            for (int i = 0; i < count; i++) {
                // Waits up to ten minutes for each slice; arrival order does not matter because
                // results are keyed by their index below.
                ColumnarCollection collection = unmerged.poll(10, TimeUnit.MINUTES);
                // Checks memory after each take, so an over-budget merge stops before the result
                // is built.
                checkAvailable();
                BaseColumnar[] columnars = collection.getCompressed();
                int index = collection.getIndex();
                if (columnars == null) {
                    // This exception is caught by the generic handler below and rethrown as
                    // MergeDataEngineException.
                    throw new TimeoutException("Timeout on merge take()");
                } else {
                    map.put(index, columnars);
                }
            }
            // Rebuilds slice order from 0 to count - 1; for example, indices arriving as 2, 0, 1
            // come out as 0, 1, 2, and a missing index leaves null in its place.
            for (int i = 0; i < count; i++) {
                list.add(map.get(i));
            }
            // With no slices (count 0) there is nothing to merge, so null is returned.
            if (list.size() == 0) {
                return null;
            } else {
                return merge(list, types);
            }
        } catch (InterruptedException e) {
            // Reached when the waiting thread is interrupted, for instance through tagDirty when
            // that thread is the one held by the controller.
            throw new MergeDataEngineException("One of slice compress failed, interrupt");

        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new MergeDataEngineException("Something error on getMerged");
        } finally {
            // Runs on success and failure alike, so the booked memory is released once merging
            // ends.
            releaseSlice();
        }
    }

    @Override
    public long estimatedSize() {
        return SizeOfEstimator.sizeOf(memorySizeWrapper).value();
    }

    protected abstract BaseColumnar[] merge(List<BaseColumnar[]> datas, Type[] types);
}
