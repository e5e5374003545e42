/*
 * Belong helpers test only for BELONG; any other code inverts.
 */
package com.solberix.common.impl.helper.filter;

public class FilterBelongType {

    public static final int BELONG = 1;
    public static final int INVERSE = 2;
}
