/*
 * Reads a local file by mapping the whole file read-only into a single buffer and reading it
 * through AbstractByteBufferInput. The constructor opens and maps the file at once. close unmaps
 * the buffer and closes the channel and stream.
 */
package com.solberix.io;

import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.utils.BufferUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class LocalInput extends AbstractByteBufferInput {
    private File file;
    private FileInputStream is;
    private FileChannel channel;

    public LocalInput(File file) {
        this.file = file;
        init();
    }

    @Override
    protected void init() {
        try {
            is = new FileInputStream(file);
            channel = is.getChannel();
            fileSize = channel.size();
            // One mapping covers the full length, so buffer positions equal file offsets.
            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(e);
        }
    }

    @Override
    public void close() throws IOException {
        BufferUtils.cleanDirectBuffer(buffer);
        // Skips closing the channel and stream when an earlier close has already cleared these
        // fields.
        if (is != null) {
            channel.close();
            is.close();
            buffer =null;
            channel = null;
            is = null;
        }
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }
}
