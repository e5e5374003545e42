/*
 * Declares per-table marking operations keyed by table id: setting and clearing an extract mark,
 * the matching show calls, querying the unextracted id set and an integer extract setting, and
 * single or bulk deletion.
 */
package com.solberix.spider.conf.structure.config.session;

import java.util.Collection;
import java.util.Set;

public interface AnalysisTableMarkSession {
    void extract(String tableId);

    void unExtract(String tableId);

    void showExtract(String tableId);

    void showUnextract(String tableId);

    void intelligentExtract(String tableId);

    Set<String> getAllUnExtractIds();

    boolean isExtracted(String tableId);

    int getExtractDataSetting(String tableId);

    void delete(String id);

    void deleteAll(Collection<String> ids);

}
