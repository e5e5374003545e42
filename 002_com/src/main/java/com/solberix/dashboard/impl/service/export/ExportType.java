/*
 * Kinds of export, passed to ExportHandleProvider to tell streams apart.
 */
package com.solberix.dashboard.impl.service.export;

public enum ExportType {
    GLOBAL_EXCEL,
    GLOBAL_PDF,
    WIDGET_EXCEL,;

}
