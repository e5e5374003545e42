/*
 * Completes a join by pairing a left and a right column name.
 */
package com.solberix.api.dsl;

public interface OnStep {

    JoinEntity on(String left, String right);
}
