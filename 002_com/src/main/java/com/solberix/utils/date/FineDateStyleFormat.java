/*
 * Maps date style codes 0, 1 and 2 to named styles, caching values() on the first lookup.
 */
package com.solberix.utils.date;

public enum FineDateStyleFormat {
    SPLIT(0), CHINESE(1), SLASH(2);

    private static FineDateStyleFormat[] formats;
    int format;

    FineDateStyleFormat(int format) {
        this.format = format;
    }

    public static FineDateStyleFormat parseFormat(int format) {
        if (formats == null) {
            formats = FineDateStyleFormat.values();
        }
        for (FineDateStyleFormat fm : formats) {
            if (fm.getFormat() == format) {
                return fm;
            }
        }
        // Any other code, such as 3 or -1, falls back to SPLIT.
        return SPLIT;
    }

    public int getFormat() {
        return this.format;
    }
}
