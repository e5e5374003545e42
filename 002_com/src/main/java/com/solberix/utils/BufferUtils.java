/*
 * Releases the memory behind a memory-mapped buffer at once through the JDK-internal DirectBuffer
 * cleaner, instead of waiting for garbage collection.
 */
package com.solberix.utils;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

import jdk.internal.ref.Cleaner;
import sun.nio.ch.DirectBuffer;

public final class BufferUtils {

    /**
     * 对MappedByteBuffer执行清理的方法，在垃圾回收前释放映射的内存
     */
    public static void cleanDirectBuffer(final ByteBuffer byteBuffer) {
        // Buffers that are not MappedByteBuffer are left untouched; once cleaned, the buffer must
        // not be read or written again.
        if (byteBuffer instanceof MappedByteBuffer) {
            DirectBuffer buffer = (DirectBuffer) byteBuffer;
            Cleaner cleaner = buffer.cleaner();
            if (cleaner != null) {
                cleaner.clean();
            }
        }
    }

}
