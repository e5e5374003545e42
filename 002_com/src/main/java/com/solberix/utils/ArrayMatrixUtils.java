/*
 * Row-by-row hash, text and equality helpers for two-dimensional arrays, each delegating every row
 * to java.util.Arrays.
 */
package com.solberix.utils;

import java.util.Arrays;

public class ArrayMatrixUtils {
	//哈希值算法
	public static int hashCode(Object[][] matrix) {
		int result = 0;
			for(Object[] i : matrix) {
				// Folds row hashes with multiplier 31, so the same rows in another order give a
				// different hash; a null row adds 0.
				result = 31 * result + Arrays.hashCode(i);
			}
		return result;
	}
	
	public static String toString(Object[][] matrix) {
		StringBuilder result = new StringBuilder();
		result.append("["); 
		// Rows are appended with no separator, so {{1,2},{3}} prints as [[1, 2][3]].
		for(Object[] i : matrix) {
			result.append(Arrays.toString(i));
		}  
		result.append("]");   
		return result.toString();
	}
	//判断两个数组是否相等
	public static boolean equals(String[][] matrix_a, String[][] matrix_b) {
		if (matrix_a == matrix_b) {
			return true;
		}	
		if (matrix_a == null || matrix_b == null) {
			return false;
		}
		int length = matrix_a.length;		
		if (matrix_b.length != length) {
			return false;
		}
		for(int i = 0; i < length; i++) {
			String[] a1 = matrix_a[i];
			String[] b1 = matrix_b[i];
			// A null row equals only a null row; otherwise Arrays.equals compares the two rows
			// element by element.
			if (a1 == null ? b1 != null : !Arrays.equals(a1, b1)) {
				return false;
			}
		}	
		return true;	
	}
}
