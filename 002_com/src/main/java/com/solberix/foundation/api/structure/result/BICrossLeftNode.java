/*
 * Group node of its own kind whose getXValue returns a two-dimensional grid of numbers.
 */
package com.solberix.foundation.api.structure.result;

public interface BICrossLeftNode extends BIGroupNode<BICrossLeftNode>{
    Number[][] getXValue();
}
