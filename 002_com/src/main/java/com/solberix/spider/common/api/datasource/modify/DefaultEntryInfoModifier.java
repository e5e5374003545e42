/*
 * Fluent editor that writes each change straight into the EntryInfo it was built with. Each update
 * returns this so calls can chain, and getModified returns that same instance.
 */
package com.solberix.spider.common.api.datasource.modify;

import com.solberix.spider.common.api.datasource.EntryInfoModifier;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.Map;

/**
 * 默认的 EntryInfo 修改器
 *
 */
public class DefaultEntryInfoModifier implements EntryInfoModifier {

    private EntryInfo entryInfo;

    public DefaultEntryInfoModifier(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }

    @Override
    public EntryInfoModifier updateEntryInfoConfigUpdateTime(long configUpdateTime) {
        entryInfo.setConfigUpdateTime(configUpdateTime);
        return this;
    }

    @Override
    public EntryInfoModifier updateEntryInfoDataUpdateTime(long dataUpdateTime) {
        entryInfo.setDataUpdateTime(dataUpdateTime);
        return this;
    }

    /**
     * Builds a new unmodifiable map from the current one, with the table key set to transferName,
     * or removed when the name is empty or equals the alias, then puts it in place.
     */
    @Override
    public EntryInfoModifier updateEntryInfoTransferName(String transferName) {
        entryInfo.setEscapeMap(TransferNameUtils.updateTransferName(entryInfo, transferName));
        return this;
    }

    /**
     * 全量更新escape map
     *
     * @param escapeMap 新的escapeMap
     */
    @Override
    public EntryInfoModifier updateEscape(Map<String, String> escapeMap) {
        entryInfo.setEscapeMap(escapeMap);
        return this;
    }

    @Override
    public EntryInfo getModified() {
        return entryInfo;
    }
}
