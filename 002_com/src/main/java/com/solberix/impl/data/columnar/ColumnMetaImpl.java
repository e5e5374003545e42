/*
 * Holds the description of one stored column: its value type, whether it is laid out as a sequence
 * or through a dictionary, its rowSize and its keySize. serialize writes these as four ints, and
 * deserialize reads them back in the same order into an instance made with the no-argument
 * constructor, so the two methods must change together. Seq and Dic are the factories for the two
 * protocols. equals and hashCode cover all four fields, so equal metadata can be compared or used
 * as a map key.
 */
package com.solberix.impl.data.columnar;

import com.solberix.api.data.columnar.ColumnMeta;
import com.solberix.api.data.columnar.Protocol;
import com.solberix.constant.Type;
import com.solberix.io.Input;
import com.solberix.io.Output;

import java.io.IOException;
import java.util.Objects;

public class ColumnMetaImpl implements ColumnMeta {
    private Type type;
    private Protocol protocol;
    private int rowSize;
    private int keySize;

    /**
     * Leaves every field unset until deserialize fills them.
     */
    public ColumnMetaImpl() {

    }

    public ColumnMetaImpl(Type type, Protocol protocol, int rowSize, int keySize) {
        this.type = type;
        this.protocol = protocol;
        this.rowSize = rowSize;
        this.keySize = keySize;
    }

    public static ColumnMetaImpl Seq(Type type, int rowSize) {
        // a sequence column has no dictionary, so its key size is the null int marker
        return new ColumnMetaImpl(type, Protocol.SEQUENCE, rowSize, -2147483641);
    }

    public static ColumnMetaImpl Dic(Type type, int rowSize, int keySize) {
        return new ColumnMetaImpl(type, Protocol.DICTIONARY, rowSize, keySize);
    }

    @Override
    public void serialize(Output output) throws IOException {
        // The write order is type, protocol, rowSize, keySize; a reader using any other order
        // would mix up the fields.
        output.writeInt(type.toInt());
        output.writeInt(protocol.getValue());
        output.writeInt(rowSize);
        output.writeInt(keySize);
    }

    @Override
    public void deserialize(Input input) throws IOException {
        // Reads in exactly the order serialize writes, turning the two leading ints back into a
        // Type and a Protocol.
        type = Type.fromInt(input.readInt());
        protocol = Protocol.fromValue(input.readInt());
        rowSize = input.readInt();
        keySize = input.readInt();
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public int getRowSize() {
        return rowSize;
    }

    @Override
    public int getKeySize() {
        return keySize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColumnMetaImpl that = (ColumnMetaImpl) o;
        // type and protocol are compared by reference with ==, the ints by value.
        return rowSize == that.rowSize && keySize == that.keySize && type == that.type && protocol == that.protocol;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, protocol, rowSize, keySize);
    }

    @Override
    public String toString() {
        return "ColumnMetaImpl{" +
                "type=" + type +
                ", protocol=" + protocol +
                ", rowSize=" + rowSize +
                ", keySize=" + keySize +
                '}';
    }
}
