/*
 * Holds one process-wide ComparatorFactory in a static field, starting as
 * DefaultComparatorFactory; registerComparatorFactory replaces it for every later
 * getComparatorFactory call.
 */
package com.solberix.config;

import com.solberix.utils.comparator.ComparatorFactory;
import com.solberix.utils.comparator.DefaultComparatorFactory;

public class ComparatorManager {
    private static ComparatorFactory factory = new DefaultComparatorFactory();

    public static ComparatorFactory getComparatorFactory() {
        return factory;
    }

    public static void registerComparatorFactory(ComparatorFactory factory) {
        ComparatorManager.factory = factory;
    }
}
