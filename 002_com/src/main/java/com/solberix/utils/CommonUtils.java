package com.solberix.utils;

import com.solberix.constant.Constants;

import java.util.Arrays;

/**
 * Arrays of row indexes and pre-sized primitive arrays for columns.
 */
public class CommonUtils {

    /**
     * The row indexes 0 .. size-1, boxed so that they can be sorted with a comparator.
     */
    public static Integer[] initIndexArray(int size) {
        Integer[] array = new Integer[size];
        for (int i = 0; i < size; i++) {
            array[i] = i;
        }
        return array;
    }

    /**
     * The row indexes 0 .. size-1.
     */
    public static int[] initPrimitiveIndexArray(int size) {
        int[] array = new int[size];
        for (int i = 0; i < size; i++) {
            array[i] = i;
        }
        return array;
    }

    public static int[] initPrimitiveIntArray(int size) {
        int[] array = new int[size];
        Arrays.fill(array, Constants.Null.INT);
        return array;
    }

    /**
     * Slots start as the long null marker, so a row never set reads as null.
     */
    public static long[] initPrimitiveLongArray(int size) {
        long[] array = new long[size];
        Arrays.fill(array, Constants.Null.LONG);
        return array;
    }

    public static double[] initPrimitiveDoubleArray(int size) {
        double[] array = new double[size];
        Arrays.fill(array, Constants.Null.DOUBLE);
        return array;
    }

    public static float[] initPrimitiveFloatArray(int size) {
        float[] array = new float[size];
        Arrays.fill(array, Constants.Null.FLOAT);
        return array;
    }

    public static boolean[] initPrimitiveBooleanArray(int size) {
        boolean[] array = new boolean[size];
        Arrays.fill(array, Constants.Null.BOOL);
        return array;
    }

    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return null;
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
