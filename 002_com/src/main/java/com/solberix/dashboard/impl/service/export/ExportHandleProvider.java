/*
 * Extension point that may wrap or replace an export's output stream; XML_TAG keys the registry
 * lookup.
 */
package com.solberix.dashboard.impl.service.export;

import com.fr.stable.fun.mark.Mutable;

import java.io.OutputStream;

/**
 * 控制导出
 */
public interface ExportHandleProvider extends Mutable {
   String XML_TAG = "ExportHandleProvider";
   int CURRENT_LEVEL = 1;

    OutputStream handleStream(OutputStream outputStream, ExportType exportType);
}
