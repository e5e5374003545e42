/*
 * Looks up a summary by index where an x-tree node meets a y-tree node.
 */
package com.solberix.api.model;

public interface Cross<T extends Tree> {


    double getSummary(int summaryIndex, T xcol, T yrow);

    T getXTree();

    T getYTree();
}
