package com.solberix.utils.comparator;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders strings the way Chinese readers expect, by the pinyin of their characters (through the
 * JDK's Chinese collator); null sorts first and equal collation keys fall back to plain order so
 * that distinct strings never compare as equal.
 */
public class PinYinStringComparator implements Comparator<String>, Serializable {

    /**
     * Transient and built on first use, so a deserialized comparator makes its own collator
     * instead of needing it serialized.
     */
    private transient Collator collator;

    private Collator getCollator() {
        if (collator == null) {
            collator = Collator.getInstance(Locale.CHINA);
        }
        return collator;
    }

    @Override
    public int compare(String s1, String s2) {
        if (s1 == s2) {
            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        int result = getCollator().compare(s1, s2);
        // The tie-break keeps the order consistent with equals, as TreeMap and TreeSet need.
        return result != 0 ? result : s1.compareTo(s2);
    }
}
