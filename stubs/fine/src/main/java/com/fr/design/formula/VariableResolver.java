// Stand-in for the designer's com.fr.design.formula.VariableResolver: names a formula editor offers
// for insertion.
package com.fr.design.formula;

public interface VariableResolver {

    /**
     * Column names usable in the formula.
     */
    String[] resolveColumnNames();

    /**
     * Whether the editor also offers the report's parameters.
     */
    boolean isResolveParameters();
}
