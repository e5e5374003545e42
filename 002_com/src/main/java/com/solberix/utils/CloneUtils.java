/*
 * Deep-copies an object by serializing it into an in-memory buffer with Java serialization and
 * reading it straight back, so the whole object graph must be Serializable.
 */
package com.solberix.utils;

import com.fr.log.FineLoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * CloneUtils 对象克隆的工具类
 * <p>
 * 应用场景：对实现了序列化接口的对象拷贝
 *
 */
public class CloneUtils {
    /**
     * cloneObject 对象克隆
     *
     * @param src 被克隆的对象
     * @return 克隆后的对象
     */
    public static Object cloneObject(Object src) {
        try (ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(memoryBuffer);) {
            out.writeObject(src);
            out.flush();
            // Reads from a copy of the bytes taken after flush; this input stream is closed before
            // the outer output streams.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()))) {
                return in.readObject();
            }
        } catch (Exception e) {
            // Any failure, such as a non-serializable field or a class that cannot be loaded on
            // read, is logged and gives null, so callers must check for null.
            FineLoggerFactory.getLogger().error("CloneUtils failed {}", e);
            return null;
        }
    }
}
