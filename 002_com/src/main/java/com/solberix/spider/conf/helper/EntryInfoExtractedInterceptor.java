/*
 * Decides whether an entry's data must be extracted.
 */
package com.solberix.spider.conf.helper;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;

public class EntryInfoExtractedInterceptor {
    public static boolean isNeedExtracted(EntryInfo entryInfo){
        // Null gives false; any non-analysis type gives true; an analysis entry asks its table
        // config, which is only looked up in that case.
        return entryInfo != null && (entryInfo.getType() != DefaultDriverTypes.ANALYSIS || ConfManager.table(entryInfo).isExtractData());
    }
}
