/*
 * Cross node pairing a left node with a top group node, plus an ignore flag.
 */
package com.solberix.foundation.api.structure.result;

public interface BICrossNode {
    BICrossLeftNode getCrossLeftNode();
    BIGroupNode getTop();
    boolean needIgnore();
}
