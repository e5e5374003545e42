/*
 * Opens a local file and maps it read-only as an array of chunks of mmapSize bytes, stored in the
 * inherited mBuffer, with the file length in fileSize. Subclasses supply positioned access through
 * read, seek and remaining. close releases every mapping before closing the channel and stream.
 */
package com.solberix.io;

import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.utils.BufferUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class AbstractMultiByteBufferLocalInput extends AbstractMultiByteBufferInput {
    protected File file;
    protected FileInputStream is;
    protected FileChannel channel;


    @Override
    protected void init() {
        try {
            is = new FileInputStream(file);
            channel = is.getChannel();
            fileSize = channel.size();
            if (fileSize > 0) {
                // The chunk count is the size divided by mmapSize, rounded up, so a 10-byte file
                // with mmapSize 4 gives 3 chunks.
                mBuffer = new ByteBuffer[(int) Math.ceil(channel.size() * 1.0 / mmapSize * 1.0)];

                for (int i = 0; i < mBuffer.length - 1; i++) {
                    mBuffer[i] = channel.map(FileChannel.MapMode.READ_ONLY, (long) i * mmapSize, mmapSize);
                }
                // The last chunk takes whatever is left: here 10 - 2 * 4 = 2 bytes at offset 8. A
                // size that is an exact multiple leaves it a full chunk.
                mBuffer[mBuffer.length - 1] = channel.map(FileChannel.MapMode.READ_ONLY, (long) (mBuffer.length - 1) * mmapSize, channel.size() - (long) (mBuffer.length - 1) * mmapSize);
            } else {
                // An empty file still gets one zero-length mapping, so mBuffer has at least one
                // entry after init.
                mBuffer = new ByteBuffer[1];
                mBuffer[0] = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
            }
        } catch (Exception e) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(e);
        }
    }

    @Override
    public void close() throws IOException {
        for (ByteBuffer buffer : mBuffer) {
            BufferUtils.cleanDirectBuffer(buffer);
        }
        channel.close();
        is.close();
        mBuffer = null;
        channel = null;
        is = null;
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }


    public abstract int read(byte[] bytes, int offset, int length);

    public abstract void seek(long pos);

    public abstract long remaining();
}
