/*
 * Supplies a base for DataModelTree implementations in which every interface method shown here
 * throws UnsupportedOperationException. A subclass overrides only the sorting, position, value or
 * summary operations it actually supports. A call to any operation it leaves alone fails at
 * runtime instead of returning a default such as 0 or null. The class holds no fields, so there is
 * no shared state and no required call order between these methods.
 */
package com.solberix.impl.model;

import com.solberix.api.model.DataModel;
import com.solberix.api.model.DataModelTree;

import java.util.Comparator;

/**
 * Declares no abstract methods, so a concrete subclass compiles without overriding anything, and
 * every unsupported call surfaces only when it is made.
 */
public abstract class AbstractTree implements DataModelTree {

    /**
     * Both dimensionSort overloads throw independently, and neither delegates to the other, so a
     * subclass that supports sorting must override each form callers use.
     */
    @Override
    public void dimensionSort(int dimensionIndex, boolean isAsc) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dimensionSort(int dimensionIndex, boolean isAsc, Comparator<String> comparator) {
        throw new UnsupportedOperationException();
    }

    /**
     * The no-argument row range getters and the (column, pos) overloads are separate methods, so
     * overriding one form gives no result for the other.
     */
    @Override
    public int getRowStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowStart(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRowEnd(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPos() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumn() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getDimensionSize() {
        throw new UnsupportedOperationException();
    }

    /**
     * The navigation lookups (above, group above, below, first) all throw here, so a caller
     * walking positions stops with an exception on its first step unless the subclass overrides
     * them.
     */
    @Override
    public int getAbovePos(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getGroupAbovePos(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBelowPos(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFirstPos(int column) {
        throw new UnsupportedOperationException();
    }

    /**
     * The mappings between positions and info values run in both directions, but neither direction
     * is built from the other here, so a subclass supporting one must override it explicitly.
     */
    @Override
    public int getPosByInfo(int column, int info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFatherInfo(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getChildStart(int column, int info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getChildEnd(int column, int info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int compareValue(int column, int info1, int info2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInfoByPos(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnDeep(int column) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getValue(int column, int pos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getSummary(int column, int pos, int summaryIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double[] getAvgSummary(int column, int summaryIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * The top and bottom N methods throw before looking at any argument, so an n of zero or a
     * negative n makes no difference.
     */
    @Override
    public boolean[] getTopNSummary(int column, int summaryIndex, int n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean[] getBottomNSummary(int column, int summaryIndex, int n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean[] getGlobalTopNSummary(int column, int summaryIndex, int n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean[] getGlobalBottomNSummary(int column, int summaryIndex, int n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DataModel getBaseDataModel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public DataModel toDataModel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int[] getRowIndex() {
        throw new UnsupportedOperationException();
    }


}
