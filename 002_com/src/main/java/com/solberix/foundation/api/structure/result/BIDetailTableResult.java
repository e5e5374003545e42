/*
 * Detail result subtype that adds no members to those it inherits.
 */
package com.solberix.foundation.api.structure.result;

public interface BIDetailTableResult extends BIDetailResult {
}
