/*
 * Adapts the engine Output to java.io.DataOutput by forwarding each write to the matching Output
 * call; the formats mirror RoaringDataInput, so data written here reads back through it.
 */
package com.solberix.io;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Lets a bitmap write itself to an engine {@link Output} through the DataOutput it expects.
 */
public class RoaringDataOutput implements DataOutput {
    private final Output output;

    public RoaringDataOutput(Output output) {
        this.output = output;
    }

    @Override
    public void write(int b) throws IOException {
        output.writeByte(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        output.writeBytes(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Copies the off/len slice into its own array so that only those bytes reach writeBytes.
        byte[] part = new byte[len];
        System.arraycopy(b, off, part, 0, len);
        output.writeBytes(part);
    }

    @Override
    public void writeBoolean(boolean v) throws IOException {
        output.writeBool(v);
    }

    @Override
    public void writeByte(int v) throws IOException {
        output.writeByte(v);
    }

    @Override
    public void writeShort(int v) throws IOException {
        output.writeShort(v);
    }

    @Override
    public void writeChar(int v) throws IOException {
        // A char goes out as its 16 bits through writeShort and comes back through
        // RoaringDataInput.readChar.
        output.writeShort(v);
    }

    @Override
    public void writeInt(int v) throws IOException {
        output.writeInt(v);
    }

    @Override
    public void writeLong(long v) throws IOException {
        output.writeLong(v);
    }

    @Override
    public void writeFloat(float v) throws IOException {
        output.writeFloat(v);
    }

    @Override
    public void writeDouble(double v) throws IOException {
        output.writeDouble(v);
    }

    @Override
    public void writeBytes(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Keeps only the low 8 bits of each char, so characters above 255 lose their high
            // byte.
            output.writeByte((byte) s.charAt(i));
        }
    }

    @Override
    public void writeChars(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            output.writeShort(s.charAt(i));
        }
    }

    @Override
    public void writeUTF(String s) throws IOException {
        // Standard UTF-8 bytes preceded by their count as a short; RoaringDataInput.readUTF reads
        // that count back as unsigned, giving 0 to 65535.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        output.writeShort(bytes.length);
        output.writeBytes(bytes);
    }
}
