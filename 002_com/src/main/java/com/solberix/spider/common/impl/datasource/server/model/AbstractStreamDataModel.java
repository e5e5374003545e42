/*
 * Adapts a forward-only row source to the data model interface. Subclasses supply the four hooks,
 * and the public methods add open and end-of-stream checks and wrap every hook failure in
 * TableDataException. Callers must call open, then alternate hasNext and next, then close. Row
 * count and row lookup by index are refused.
 */
package com.solberix.spider.common.impl.datasource.server.model;

import com.fr.data.AbstractDataModel;
import com.fr.general.data.TableDataException;

import java.util.Arrays;

public abstract class AbstractStreamDataModel extends AbstractDataModel {
    /**
     * Set when hasActualNext first reports false or on close, and cleared again by open; both
     * flags are volatile so other threads see the latest state.
     */
    private volatile boolean isEnd;
    private volatile boolean isOpen;


    /**
     * Does nothing if already open; the flags change only after openActual returns, so a failed
     * open leaves the model closed.
     */
    public void open() throws TableDataException {
        if (isOpen) {
            return;
        }
        try {
            openActual();
            isEnd = false;
            isOpen = true;
        } catch (Exception e) {
            throw new TableDataException("open error: " + e.getMessage(), e);
        }
    }

    /**
     * The flags change only after closeActual returns, so a failed close leaves the model open and
     * close can be retried.
     */
    public void close() throws TableDataException {
        if (!isOpen) {
            return;
        }
        try {
            closeActual();
            isEnd = true;
            isOpen = false;
        } catch (Exception e) {
            throw new TableDataException("close error: " + e.getMessage(), e);
        }
    }

    /**
     * The hook is not asked whether rows remain here, so callers must check hasNext first; a null
     * row from actualNext fails on length and is rethrown as TableDataException.
     */
    public Object[] next() throws TableDataException {
        if (!isOpen) {
            throw new TableDataException("next error: need open first");
        }
        if (isEnd) {
            throw new TableDataException("next error: stream already ends");
        }
        try {
            Object[] objects = actualNext();
            // Returns a shallow copy, so a subclass may reuse one buffer array between calls.
            return Arrays.copyOf(objects, objects.length);
        } catch (Exception e) {
            throw new TableDataException("next error: " + e.getMessage(), e);
        }
    }

    public boolean hasNext() throws TableDataException {
        if (!isOpen) {
            throw new TableDataException("hasNext error: need open first");
        }
        if (isEnd) {
            return false;
        }
        try {
            boolean hasActualNext = hasActualNext();
            // Latches the end, so later calls return false without calling the hook again.
            if (hasActualNext == false) {
                isEnd = true;
            }
            return hasActualNext;
        } catch (Exception e) {
            throw new TableDataException("hasNext error: " + e.getMessage(), e);
        }
    }

    protected abstract void openActual() throws Exception;

    protected abstract void closeActual() throws Exception;

    protected abstract Object[] actualNext() throws Exception;

    protected abstract boolean hasActualNext() throws Exception;

    public int getRowCount() throws TableDataException {
        throw new TableDataException("stream AbstractStreamTableData.EmbDataModel getRowCount not supported");
    }

    /**
     * Always null, because a stream offers no access by row index.
     */
    public Object getValueAt(int row, int col) {
        return null;
    }

    public boolean hasRow(int row) throws TableDataException {
        throw new TableDataException("stream AbstractStreamTableData.EmbDataModel hasRow not supported");
    }
}
