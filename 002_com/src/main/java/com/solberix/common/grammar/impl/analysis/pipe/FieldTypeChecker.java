/*
 * Holds shared predicates over integer field type codes that the dependency visitor attaches to
 * field ids; DEFAULT_TYPE accepts any code, and each other constant tests equality or inequality
 * with one code.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import java.util.function.Function;

public class FieldTypeChecker {
    final static Function<Integer, Boolean> DEFAULT_TYPE = (i) -> true;
    final static Function<Integer, Boolean> DATE = (i) -> i == 48;
    final static Function<Integer, Boolean> STRING = (i) -> i == 16;
    final static Function<Integer, Boolean> NUMBER = (i) -> i == 32;
    final static Function<Integer, Boolean> NOT_NUMBER = (i) -> i != 32;
    final static Function<Integer, Boolean> NOT_DATE = (i) -> i != 48;
    final static Function<Integer, Boolean> NOT_STRING = (i) -> i != 16;
}
