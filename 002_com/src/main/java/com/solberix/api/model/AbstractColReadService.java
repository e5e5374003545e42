/*
 * Gives column readers a base in which every ColReadService operation throws
 * DSUnsupportedException carrying the concrete class name. A subclass overrides only the reads its
 * storage supports, and calls to the rest fail at once. compare is the only method left abstract,
 * so each subclass must at least define row ordering. The interface's default dictionary-index
 * methods forward to these methods, so they also throw unless the method they call is overridden.
 */
package com.solberix.api.model;

import com.solberix.base.gvi.GroupValueIndex;
import com.solberix.constant.Type;
import com.solberix.exception.DSUnsupportedException;

import java.io.IOException;

public abstract class AbstractColReadService<T> implements ColReadService<T> {
    @Override
    public int getGroupIndexByRow(int row) {
        // ColReadService.getDicIndexByRow forwards here, so overriding this also enables that
        // default.
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public int groupSize() {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public T getDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public boolean getBoolDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public int getIntDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public float getFloatDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public long getLongDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public double getDoubleDetailValue(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public boolean isDetailValueNull(int row) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public T getGroupValue(int groupIndex) {
        // The default getGroupValueByDicIndex forwards here, and each typed ByDicIndex default
        // forwards to its typed getter below.
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public boolean getBoolGroupValue(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public int getIntGroupValue(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public float getFloatGroupValue(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public long getLongGroupValue(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public double getDoubleGroupValue(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public GroupValueIndex getGVIByIndex(int groupIndex) {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public int getRowCount() {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public boolean hasGroup() {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public Type getType() {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    @Override
    public boolean hasGVI() {
        throw new DSUnsupportedException(this.getClass().getName());
    }

    /**
     * Per the interface contract, returns -1, 0 or 1 as row i sorts before, equal to or after row
     * p.
     */
    @Override
    public abstract int compare(int i, int p);

    @Override
    public void close() throws IOException {
        // This also throws by default, so a subclass used in try-with-resources must override
        // close, or the automatic close will raise DSUnsupportedException.
        throw new DSUnsupportedException(this.getClass().getName());
    }
}
