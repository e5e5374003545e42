/*
 * Lists the three index kinds with the byte code written as the first byte of each serialized
 * index; fromValue maps a code back and rejects unknown codes with DSUnsupportedException.
 */
package com.solberix.base.gvi;

import com.solberix.exception.DSUnsupportedException;

public enum GVIType {
    Full((byte) 1),
    Single((byte) 2),
    Roaring((byte) 3);
    private byte value;


    GVIType(byte value) {
        this.value = value;
    }


    public byte toValue() {
        return value;
    }

    public static GVIType fromValue(int typeValue) {
        switch (typeValue) {
            case 1:
                return Full;
            case 2:
                return Single;
            case 3:
                return Roaring;
            default:
                throw new DSUnsupportedException("UnSupported type " + typeValue);
        }
    }
}
