/*
 * Tracks, for one thread, the last reported size of each object, keyed by identity hash code, and
 * turns size changes into deltas for MemManager. registerThread binds the helper to the calling
 * thread and must come first, because every tracking method checks that it runs on that thread and
 * otherwise throws IllegalStateException. Objects reported through cacheReport are also
 * remembered, so releaseCacheObj() can return all of them at once.
 */
package com.solberix.mem;

import com.solberix.mem.model.KnownSizeEstimation;
import com.solberix.mem.model.SizeOfEngine;
import com.solberix.mem.model.SizeOfEngineFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.guava.base.Preconditions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * 按对象记录上次汇报的大小，向MemManager汇报内存变化
 */
public class MemSuperviseHelper implements MemHelper {
    /*估算耗时超过该值(ms)时警告*/
    private final static long WARNING_INTERVAL = 1 * 1000;


    /**
     * Public and static, so all helper instances share one size engine.
     */
    public static SizeOfEngine sizeOfEngine = SizeOfEngineFactory.buildSizeOfEngine();
    /**
     * Maps each identity hash code to the size last reported for that object; release subtracts
     * exactly this value.
     */
    private Map<Integer, Long> lastSizes = new HashMap<>();
    private Thread currentThread;
    private Set<Integer> cachedObjs=new HashSet<>();

    private MemSuperviseHelper(){

    }

    protected static MemSuperviseHelper create(){
        return new MemSuperviseHelper();
    }

    @Override
    public void registerThread() {
        currentThread=Thread.currentThread();
        MemManager.registerThread(currentThread);
    }

    boolean report(long delta) {
        return MemManager.report(Thread.currentThread(), delta);
    }
    @Override
    public void register(Object obj) {
        // Starts tracking at 0 without reporting anything, so the first later deltaReport reports
        // the full size.
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (!lastSizes.containsKey(System.identityHashCode(obj)))
            lastSizes.put(System.identityHashCode(obj),0l);
    }

    @Override
    public boolean deltaReport(Object obj) {
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (lastSizes.containsKey(System.identityHashCode(obj))){
            // For a known object only the change is reported. For example, sizes of 500, then 800,
            // then 600 report 500, 300 and -200, leaving 600 recorded.
            long current = sizeOf(obj),last=lastSizes.get(System.identityHashCode(obj)).longValue();
            lastSizes.replace(System.identityHashCode(obj),current);
            return MemManager.report(Thread.currentThread(),current-last);
        } else {
            // An unknown object is tracked from now on and its full size is reported.
            long current = sizeOf(obj);
            lastSizes.put(System.identityHashCode(obj),current);
            return MemManager.report(Thread.currentThread(),current);
        }
    }
    @Override
    public boolean deltaReport(Object obj, Consumer<Long> deltaConsumer) {
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (lastSizes.containsKey(System.identityHashCode(obj))){
            long current = sizeOf(obj),last=lastSizes.get(System.identityHashCode(obj)).longValue();
            lastSizes.replace(System.identityHashCode(obj),current);

            long delta=current-last;
            // The consumer receives the same delta that is reported, before MemManager is told.
            deltaConsumer.accept(delta);
            return MemManager.report(Thread.currentThread(),delta);
        } else {
            long current = sizeOf(obj);
            lastSizes.put(System.identityHashCode(obj),current);
            deltaConsumer.accept(current);
            return MemManager.report(Thread.currentThread(),current);
        }
    }

    @Override
    public void release(Object obj) {
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (lastSizes.containsKey(System.identityHashCode(obj))){
            // Releases the size last reported, not a fresh estimate, and an untracked object is
            // ignored. The id stays in cachedObjs, but releaseCacheObj() later skips it because it
            // no longer appears in lastSizes.
            long size=lastSizes.remove(System.identityHashCode(obj));

            MemManager.release(Thread.currentThread(), size);
            FineLoggerFactory.getLogger().debug("thread:{} release size:{} bytes,and mem is {} bytes now", Thread.currentThread(), size, MemManager.getPreciseMem());
        }
    }

    @Override
    public long getThreadMemSize() {
      // Reads the balance of the thread bound by registerThread. No thread check is made, so this
      // may be called from any thread.
      return MemManager.getThreadMemManager(currentThread).getPreciseThreadMem();
    }

    /**
     * 如果cacheReport得到的缓存计数false不需要进行任何操作
     * @param obj
     * @return
     */
    @Override
    public boolean cacheReport(Object obj) {
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (obj!=null){
            int identityHashCode = System.identityHashCode(obj);
            if (!lastSizes.containsKey(identityHashCode)){
                // A new object is sized, reported and marked as cached.
                long current = sizeOf(obj);
                lastSizes.put(identityHashCode,current);
                cachedObjs.add(identityHashCode);
                return MemManager.report(Thread.currentThread(),current);
            } else {
                FineLoggerFactory.getLogger().warn("thread:{} obj:{} has been cached and reported already", Thread.currentThread(), obj.getClass());
            }

            // For an already-known object nothing is added, but reporting 0 still returns whether
            // global memory is below the limit.
            return  MemManager.report(Thread.currentThread(),0l);
        }
        // A null object is not reported and counts as available.
        return true;
    }

    @Override
    public void releaseCacheObj(Object obj) {
        Preconditions.checkState(currentThread == Thread.currentThread());
        if (obj != null) {
            int identityHashCode = System.identityHashCode(obj);
            releaseCacheObj(identityHashCode);
        }

    }
    /**
     * This method does no thread check of its own; the public overload checks before calling it.
     * Unknown ids are ignored.
     */
    protected void releaseCacheObj(int identityHashCode){
        if(lastSizes.containsKey(identityHashCode)){
            long current=lastSizes.remove(identityHashCode);
            cachedObjs.remove(identityHashCode);
            MemManager.release(Thread.currentThread(), current);
            FineLoggerFactory.getLogger().debug("thread:{} release size:{} bytes,and mem is {} bytes now", Thread.currentThread(), current, MemManager.getPreciseMem());

        }
    }
    @Override
    public void releaseCacheObj(){
        Preconditions.checkState(currentThread == Thread.currentThread());
        for (Integer id:cachedObjs) {
            // An id already released through release(Object) is absent from lastSizes and is
            // skipped.
            if (lastSizes.containsKey(id)) {
                long current = lastSizes.remove(id);
                MemManager.release(Thread.currentThread(), current);

                FineLoggerFactory.getLogger().debug("thread:{} release size:{} bytes,and mem is {} bytes now", Thread.currentThread(), current, MemManager.getPreciseMem());
            }

        }
        cachedObjs.clear();
    }

    protected long sizeOf(Object obj){
        long start=System.currentTimeMillis();
        long result=0l;
        // Objects that implement KnownSizeEstimation supply their own size, so the engine's
        // estimate is not used for them.
        if (obj instanceof KnownSizeEstimation) {
            result = ((KnownSizeEstimation) obj).estimatedSize();
        } else {
            result =sizeOfEngine.sizeOf(obj);
        }

        long interval=System.currentTimeMillis()-start;
        // Measured in wall-clock milliseconds. An estimate that takes over 1000 ms is logged as a
        // warning, but its result is still used.
        if (interval > (WARNING_INTERVAL)) {
            FineLoggerFactory.getLogger().warn("overhead of estimation {} object over limit,cost:{} ms", obj != null ? obj.getClass() : "null", interval);
        }

        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MemSuperviseHelper{");
        sb.append("currentThread=").append(currentThread);
        sb.append('}');
        return sb.toString();
    }
}
