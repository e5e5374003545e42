/*
 * Supplies SimpleCriteriaChecker instances to CriteriaCheckerFactory through a single getter.
 */
package com.solberix.api.procedure.relation;

public interface SimpleCriteriaCheckerCreator {
    SimpleCriteriaChecker getChecker();
}
