/*
 * Contract for a pre-export check: isException tests a table widget, and handleException throws
 * when the check applies.
 */
package com.solberix.dashboard.impl.service.export.exception;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;

/**
 * 用于对excel导出异常的封装处理
 */
public interface ExportException {

    boolean isException(AbstractTableWidget abstractTableWidget);

    void handleException() throws FineEngineException;
}
