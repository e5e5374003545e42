/*
 * Subtype of CriteriaChecker that adds no methods and fills the factory's simple checker slot.
 */
package com.solberix.api.procedure.relation;

public interface SimpleCriteriaChecker extends CriteriaChecker {
}
