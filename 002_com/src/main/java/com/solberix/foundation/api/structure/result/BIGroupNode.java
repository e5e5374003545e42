/*
 * Self-typed tree node holding cell data and summary values; navigation returns the node type N,
 * next to depth, child-count and length queries.
 */
package com.solberix.foundation.api.structure.result;

public interface  BIGroupNode<N extends BIGroupNode> extends GroupNodeSummaryContainer,BICell{
    N getChild(int position);

    N getLastChild();

    N getFirstChild();

    int getChildLength();
    N getSiblingGroupNode();

    N getParent();

    int getDeep();

    int getTotalLength();

    int getTotalLengthWithSummary();

    boolean isRoot();
}
