/*
 * Applies the registered ExportHandleProviders to an export output stream.
 */
package com.solberix.dashboard.impl.service.export;

import com.fr.plugin.ExtraClassManager;

import java.io.OutputStream;
import java.util.Set;

public class ExportHandleUtils {
    /**
     * 控制OutputStream
     */
    public static OutputStream handleOutputStream(OutputStream outputStream, ExportType exportType) {
        OutputStream tempOutputStream = outputStream;
        Set<ExportHandleProvider> exportHandleProviderSet = getExportHandleProvider();
        for (ExportHandleProvider exportHandleProvider : exportHandleProviderSet) {
            // Every provider is handed the original stream, not the previous provider's result, so
            // the last provider's return value is used; with none registered, the input stream
            // comes back unchanged.
            tempOutputStream = exportHandleProvider.handleStream(outputStream, exportType);
        }
        return tempOutputStream;
    }

    private static Set<ExportHandleProvider> getExportHandleProvider() {
        return ExtraClassManager.getInstance().getArray(ExportHandleProvider.XML_TAG);
    }

}
