/*
 * Converts a RoaringBitmap to a byte array and back by wrapping in-memory streams in
 * DataOutputStream and DataInputStream. IOExceptions are converted through
 * EngineExceptionHandlerManager and thrown. Failures while closing the streams are only logged.
 */
package com.solberix.utils;

import com.solberix.base.roaringbitmap.RoaringBitmap;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.fr.log.FineLoggerFactory;
import com.fr.third.guava.io.Closer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static byte[] serializeBytes(RoaringBitmap roaringBitmap) {
        // Closer closes the registered streams in reverse registration order in the finally block,
        // whether or not serialization succeeded.
        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream output = closer.register(new ByteArrayOutputStream());
            DataOutputStream oos = closer.register(new DataOutputStream(output));
            roaringBitmap.serialize(oos);
            // Flushing before toByteArray makes sure every byte written through the data stream is
            // in the buffer that gets copied.
            oos.flush();
            return output.toByteArray();
        } catch (IOException e) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(e);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                // A close failure is logged rather than thrown, so it cannot replace the returned
                // array or an exception already in flight.
                FineLoggerFactory.getLogger().error("", EngineExceptionHandlerManager.INSTANCE.handle(e));
            }
        }
    }

    public static RoaringBitmap deserializeBytes(byte[] contents) {
        Closer closer = Closer.create();
        // Created outside the try so it can be returned after the finally block; its contents come
        // only from deserialize.
        RoaringBitmap roaringBitmap = new RoaringBitmap();
        try {
            ByteArrayInputStream input = closer.register(new ByteArrayInputStream(contents));
            DataInputStream dataInput = closer.register(new DataInputStream(input));
            roaringBitmap.deserialize(dataInput);
        } catch (IOException e) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(e);
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error("", EngineExceptionHandlerManager.INSTANCE.handle(e));
            }
        }
        return roaringBitmap;
    }
}
