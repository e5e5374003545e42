/*
 * Result cell that exposes its single value as an untyped Object.
 */
package com.solberix.foundation.api.structure.result;

public interface BICell {
    Object getData();


}
