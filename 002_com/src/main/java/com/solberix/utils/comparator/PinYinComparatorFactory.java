/*
 * Replaces only the string comparator, returning a new PinYinStringComparator on each call. Other
 * types keep the base factory's results.
 */
package com.solberix.utils.comparator;

import java.util.Comparator;

public class PinYinComparatorFactory extends DefaultComparatorFactory {
    @Override
    public Comparator<String> getStringComparator() {
        return new PinYinStringComparator();
    }
}
