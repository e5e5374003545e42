/*
 * Adapts the engine Input to java.io.DataInput by forwarding each read to the matching Input call,
 * so every read advances the input's own position. Signed and unsigned variants come from casting
 * or masking the value Input returns.
 */
package com.solberix.io;

import java.io.DataInput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Lets a bitmap read itself from an engine {@link Input} through the DataInput it expects; the
 * counterpart of {@link RoaringDataOutput}.
 */
public class RoaringDataInput implements DataInput {
    private final Input input;

    public RoaringDataInput(Input input) {
        this.input = input;
    }

    @Override
    public void readFully(byte[] b) throws IOException {
        input.readBytes(b);
    }

    @Override
    public void readFully(byte[] b, int off, int len) throws IOException {
        // The len bytes are read into a temporary array and then copied into b at off, since
        // Input.readBytes fills a whole array.
        byte[] part = new byte[len];
        input.readBytes(part);
        System.arraycopy(part, 0, b, off, len);
    }

    @Override
    public int skipBytes(int n) throws IOException {
        input.skip(n);
        // Reports all n bytes as skipped without checking how far the input actually moved.
        return n;
    }

    @Override
    public boolean readBoolean() throws IOException {
        return input.readBool();
    }

    @Override
    public byte readByte() throws IOException {
        return (byte) input.readByte();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return input.readByte() & 0xFF;
    }

    @Override
    public short readShort() throws IOException {
        return (short) input.readShort();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        return input.readShort() & 0xFFFF;
    }

    @Override
    public char readChar() throws IOException {
        return (char) input.readShort();
    }

    @Override
    public int readInt() throws IOException {
        return input.readInt();
    }

    @Override
    public long readLong() throws IOException {
        return input.readLong();
    }

    @Override
    public float readFloat() throws IOException {
        return input.readFloat();
    }

    @Override
    public double readDouble() throws IOException {
        return input.readDouble();
    }

    @Override
    public String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes one char with no charset decoding; a CR is dropped and a LF ends the
        // line. Any read failure ends the text: null when nothing was read, else the partial line.
        while (true) {
            int c;
            try {
                c = input.readByte();
            } catch (IOException | RuntimeException e) {
                return sb.length() == 0 ? null : sb.toString();
            }
            if (c == '\n') {
                return sb.toString();
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
    }

    @Override
    public String readUTF() throws IOException {
        // An unsigned 16-bit length and then standard UTF-8 bytes, matching
        // RoaringDataOutput.writeUTF; this differs from the modified UTF-8 of
        // java.io.DataInputStream for NUL and supplementary characters.
        int length = input.readShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        input.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
