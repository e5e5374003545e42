/*
 * Enum singleton that exposes table lookup by id or by entry info by forwarding both calls to
 * ConfManager's static table methods, keeping no state of its own.
 */
package com.solberix.spider.conf.internalimp.bo;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.ConfigTablesBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

/**
 * 全局表管理
 */
public enum DefaultConfigTablesBO implements ConfigTablesBO {
    INSTANCE;

    @Override
    public TableBO table(String tableId) {
        return ConfManager.table(tableId);
    }

    @Override
    public TableBO table(EntryInfo entryInfo) {
        return ConfManager.table(entryInfo);
    }

}
