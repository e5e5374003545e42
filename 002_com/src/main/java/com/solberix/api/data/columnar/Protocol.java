/*
 * Column storage layout with a fixed integer code per constant. getValue and fromValue convert
 * between the two, and fromValue returns SEQUENCE for any code it does not know; for example,
 * fromValue(7) gives SEQUENCE.
 */
package com.solberix.api.data.columnar;

public enum Protocol {
    SEQUENCE(0),
    DICTIONARY(1),
    MULTI(2);

    private int value;

    Protocol(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isDictionary() {
        return this == DICTIONARY;
    }

    public static Protocol fromValue(int value) {
        switch (value) {
            case 0:
                return SEQUENCE;
            case 1:
                return DICTIONARY;
            case 2:
                return MULTI;
            default: {
                return SEQUENCE;
            }
        }
    }
}
