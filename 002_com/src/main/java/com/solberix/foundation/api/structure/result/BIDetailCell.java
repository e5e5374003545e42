/*
 * Cell subtype that adds no members of its own.
 */
package com.solberix.foundation.api.structure.result;

public interface BIDetailCell extends BICell {
}
