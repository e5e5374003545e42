/*
 * Wraps a value whose memory was reported for the creating thread and returns that memory to
 * MemManager later, computing the size only when delayRelease is first called.
 */
package com.solberix.mem;

import com.solberix.mem.model.SizeOfEngine;
import com.solberix.mem.model.SizeOfEngineFactory;

/**
 * 对于release的内存size是一个heavy method的情况
 * 对象创建:obj=DelayReleaseObject.create(data);
 * 对象对应的releaseSize:obj.delayRelease();
 */
public class DelayReleaseObject<T> {
    /**
     * Captured at creation, so the release is charged to the creating thread even when
     * delayRelease runs on another thread.
     */
    private Thread owner;
    /**
     * -1 means the size is unknown and is computed by the size engine at release; create always
     * passes -1.
     */
    private long dataSize = -1;
    private T data;
    private boolean released = false;
    private SizeOfEngine sizeOfEngine = SizeOfEngineFactory.buildSizeOfEngine();


    private DelayReleaseObject(Thread owner, long dataSize, T data) {
        this.owner = owner;
        this.dataSize = dataSize;
        this.data = data;
    }

    private DelayReleaseObject(Thread owner, long dataSize, T data, SizeOfEngine sizeOfEngine) {
        this.owner = owner;
        this.dataSize = dataSize;
        this.data = data;
        this.sizeOfEngine = sizeOfEngine;
    }

    public static <T> DelayReleaseObject<T> create(T data) {
        return new DelayReleaseObject<T>(Thread.currentThread(), -1, data);
    }
    public  T get(){
        return data;
    }

    public void delayRelease() {
        // The flag makes repeat calls do nothing, so the size is subtracted at most once.
        if(!released){
            if (dataSize != -1) {
                MemManager.release(owner, dataSize);

            } else {
                MemManager.release(owner, sizeOfEngine.sizeOf(data));
            }
            released = true;;
        }
    }
}
