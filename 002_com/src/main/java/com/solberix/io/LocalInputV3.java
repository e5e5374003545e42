package com.solberix.io;

import java.io.File;
import java.io.IOException;

/**
 * Reads a local file too large for one mapping through several read-only mappings.
 */
public class LocalInputV3 extends AbstractMultiByteBufferLocalInput {

    public LocalInputV3(File file) {
        this.file = file;
        // file must be set before init() runs.
        init();
    }

    /**
     * Copies up to length bytes from the current position into bytes at offset and advances the
     * position; returns the number copied, or -1 at the end of the file.
     */
    @Override
    public int read(byte[] bytes, int offset, int length) {
        long left = remaining();
        // A request for zero bytes returns 0 even at the end of the file.
        if (length == 0) {
            return 0;
        }
        if (left <= 0) {
            return -1;
        }
        // count is never above length, so the cast is exact. For example, 10 bytes left and length
        // 4096 give 10.
        int count = (int) Math.min(length, left);
        byte[] part = new byte[count];
        try {
            readBytes(part);
        } catch (IOException e) {
            // A failed read reports -1, the same as end of file, and leaves the position
            // unchanged.
            return -1;
        }
        System.arraycopy(part, 0, bytes, offset, count);
        return count;
    }

    @Override
    public void seek(long pos) {
        // Not checked. Past the end, remaining() goes negative and read returns -1.
        this.position = pos;
    }

    @Override
    public long remaining() {
        return fileSize - position;
    }
}
