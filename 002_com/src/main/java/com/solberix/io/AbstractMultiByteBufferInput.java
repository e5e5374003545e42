/*
 * Serves reads from an array of byte buffers that a subclass fills in init(), treating them as one
 * address space of fileSize bytes. A long position is split into a buffer index and an offset by
 * mmapSize; a value that fits in one buffer is read with one ByteBuffer call, others are assembled
 * through byteAt. Each read checks its range against fileSize first, and relative reads move
 * position only after the read succeeds.
 */
package com.solberix.io;

import com.solberix.config.ClientConfig;
import com.solberix.config.ClientPropertyKey;
import com.solberix.utils.ByteUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads primitives from a sequence of buffers of mmapSize bytes each (the last may be shorter) that
 * subclasses set up in init(), so that the data may be longer than one int-indexed buffer. A value
 * that straddles two buffers is put together byte by byte, big-endian like a single ByteBuffer.
 * Relative reads advance the position; positional reads leave it as it is.
 */
public abstract class AbstractMultiByteBufferInput implements Input {
    protected ByteBuffer[] mBuffer;
    protected long fileSize;
    /**
     * Read from the client configuration once per instance; init() must split the data at this
     * same size, since every address calculation here divides by it.
     */
    protected int mmapSize = ClientConfig.INSTANCE.getInt(ClientPropertyKey.FILE_MMAP_BYTES);
    protected long position;

    protected abstract void init();

    private int byteAt(long pos) throws IOException {
        if (pos < 0 || pos >= fileSize) {
            throw new EOFException("position " + pos + " out of length " + fileSize);
        }
        // With mmapSize 1024, pos 2050 reads buffer 2 at offset 2; the mask turns the signed byte
        // into 0 to 255.
        return mBuffer[(int) (pos / mmapSize)].get((int) (pos % mmapSize)) & 0xFF;
    }

    /**
     * Reads len (at most 8) bytes at pos as one big-endian number.
     */
    private long bitsAt(long pos, int len) throws IOException {
        if (pos < 0 || pos + len > fileSize) {
            throw new EOFException("position " + pos + " out of length " + fileSize);
        }
        int index = (int) (pos / mmapSize);
        int offset = (int) (pos % mmapSize);
        ByteBuffer buffer = mBuffer[index];
        // The fast path needs the value to end inside this buffer, whose limit may be short for
        // the last one. With mmapSize 1024, pos 1022 and len 4 it fails and the loop takes bytes
        // 1022 and 1023 of buffer 0, then 0 and 1 of buffer 1. The fast path sign-extends and the
        // loop does not; the callers' mask and int cast make the results agree.
        if (offset + len <= buffer.limit()) {
            switch (len) {
                case 2:
                    return buffer.getShort(offset);
                case 4:
                    return buffer.getInt(offset);
                case 8:
                    return buffer.getLong(offset);
                default:
                    break;
            }
        }
        long value = 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | byteAt(pos + i);
        }
        return value;
    }

    @Override
    public int readByte() throws IOException {
        int b = byteAt(position);
        position++;
        return b;
    }

    @Override
    public int readByte(long pos) throws IOException {
        return byteAt(pos);
    }

    @Override
    public boolean readBool() throws IOException {
        // Only a stored 1 reads as true; 0 and every other byte read as false.
        return readByte() == 1;
    }

    @Override
    public boolean readBool(long pos) throws IOException {
        return readByte(pos) == 1;
    }

    @Override
    public int readShort() throws IOException {
        int s = readShort(position);
        position += 2;
        return s;
    }

    @Override
    public int readShort(long pos) throws IOException {
        return (int) bitsAt(pos, 2) & 0xFFFF;
    }

    @Override
    public int readInt() throws IOException {
        int i = readInt(position);
        position += 4;
        return i;
    }

    @Override
    public int readInt(long pos) throws IOException {
        return (int) bitsAt(pos, 4);
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public float readFloat(long pos) throws IOException {
        return Float.intBitsToFloat(readInt(pos));
    }

    @Override
    public long readLong() throws IOException {
        long l = readLong(position);
        position += 8;
        return l;
    }

    @Override
    public long readLong(long pos) throws IOException {
        return bitsAt(pos, 8);
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public double readDouble(long pos) throws IOException {
        return Double.longBitsToDouble(readLong(pos));
    }

    @Override
    public String readString() throws IOException {
        int size = readInt();
        byte[] b = new byte[size];
        readBytes(b);
        return ByteUtils.toString(b);
    }

    @Override
    public void readBytes(byte[] bytes) throws IOException {
        readBytes(bytes, position);
        position += bytes.length;
    }

    @Override
    public void readBytes(byte[] bytes, long pos) throws IOException {
        if (pos < 0 || pos + bytes.length > fileSize) {
            throw new EOFException("position " + pos + " out of length " + fileSize);
        }
        int done = 0;
        // Copies chunk by chunk across buffer boundaries: with mmapSize 1024, pos 1000 and 50
        // bytes, 24 come from buffer 0 and 26 from buffer 1. A duplicate is read so the shared
        // buffer's own position is never moved.
        while (done < bytes.length) {
            long at = pos + done;
            ByteBuffer buffer = mBuffer[(int) (at / mmapSize)].duplicate();
            int offset = (int) (at % mmapSize);
            int length = Math.min(bytes.length - done, buffer.limit() - offset);
            buffer.position(offset);
            buffer.get(bytes, done, length);
            done += length;
        }
    }

    @Override
    public void skip(long n) {
        // Not bounds-checked: a skip past the end shows only as an EOFException on the next read.
        position += n;
    }

    @Override
    public long getLength() {
        return fileSize;
    }
}
