/*
 * Writes to a local file by copying each buffer from AbstractByteBufferOutput into a read-write
 * mapping of the file at the next offset. The file is created if absent and opened through a
 * RandomAccessFile channel. start counts the bytes written so far, and close does a last flush
 * before releasing the channel and buffer.
 */
package com.solberix.io;

import com.solberix.exception.DSLocalIOException;
import com.solberix.utils.BufferUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class LocalOutput extends AbstractByteBufferOutput {
    private FileChannel channel;
    private File file;
    private long start;

    public LocalOutput(File file) {
        this.file = file;
        init();
    }

    private void init() {

        try {
            // make sure the file exists.
            file.createNewFile();
            channel = new RandomAccessFile(file, "rw").getChannel();
        } catch (IOException e) {
            throw new DSLocalIOException(e.getMessage() + " and file info:" + file.getAbsolutePath());
        }
    }

    @Override
    public final void flush() throws IOException {
        buffer.flip();
        int remaining = buffer.remaining();
        // Mapping a region past the end in READ_WRITE mode grows the file to start + remaining.
        MappedByteBuffer mb = channel.map(FileChannel.MapMode.READ_WRITE, start, remaining);
        mb.put(buffer);
        start += remaining;
        buffer.clear();
        BufferUtils.cleanDirectBuffer(mb);
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            channel.close();
            BufferUtils.cleanDirectBuffer(buffer);
            file = null;
            channel = null;
            buffer = null;
        }
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }
}
