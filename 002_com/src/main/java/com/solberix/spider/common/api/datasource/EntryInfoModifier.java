/*
 * Fluent editor over an EntryInfo: each update returns a modifier so calls can chain, and
 * getModified returns the result. updateEntryInfoWithOldEntry does nothing by default.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.Map;

public interface EntryInfoModifier {

    default EntryInfoModifier updateEntryInfoWithOldEntry(EntryInfo oldEntryInfo) {
        return this;
    }

    EntryInfoModifier updateEntryInfoConfigUpdateTime(long configUpdateTime);

    EntryInfoModifier updateEntryInfoDataUpdateTime(long dataUpdateTime);

    EntryInfoModifier updateEntryInfoTransferName(String transferName);

    EntryInfoModifier updateEscape(Map<String, String> escape);

    EntryInfo getModified();
}
