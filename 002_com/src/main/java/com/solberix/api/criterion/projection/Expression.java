/*
 * Anything that carries formula text, exposed as a string.
 */
package com.solberix.api.criterion.projection;

public interface Expression {
    String getFormula();
}
