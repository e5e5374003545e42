/*
 * Supplies RelationCriteriaChecker instances to CriteriaCheckerFactory through a single getter.
 */
package com.solberix.api.procedure.relation;

public interface RelationCriteriaCheckerCreator {
    RelationCriteriaChecker getChecker();
}
