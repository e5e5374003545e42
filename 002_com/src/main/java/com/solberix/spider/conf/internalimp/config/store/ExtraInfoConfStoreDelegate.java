/*
 * Converts between EntryInfoExtraInfo values and the EntryInfoExtraInfoConf form held by the
 * cache-backed store passed to CacheConfStoreDelegate; only the entry id, stored as key id, and
 * the comment cross over in either direction.
 */
package com.solberix.spider.conf.internalimp.config.store;

import com.solberix.common.internalimp.config.conf.extra.EntryInfoExtraInfoConf;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.CacheConfStoreDelegate;

public class ExtraInfoConfStoreDelegate extends CacheConfStoreDelegate<String, EntryInfoExtraInfoConf, EntryInfoExtraInfo> {

    public ExtraInfoConfStoreDelegate(AbstractCacheMapConfStore<String, EntryInfoExtraInfoConf> confStore) {
        super(confStore);
    }

    @Override
    protected EntryInfoExtraInfoConf toConf(EntryInfoExtraInfo value) {
        EntryInfoExtraInfoConf entryInfoExtraInfoConf = new EntryInfoExtraInfoConf();
        entryInfoExtraInfoConf.setKeyId(value.getEntryInfoId());
        entryInfoExtraInfoConf.setComment(value.getComment());
        return entryInfoExtraInfoConf;
    }

    @Override
    protected EntryInfoExtraInfo toInfo(EntryInfoExtraInfoConf conf) {
        EntryInfoExtraInfo.Builder entryInfoExtraInfo = new EntryInfoExtraInfo.Builder();
        // A null conf still builds an EntryInfoExtraInfo, just with no id or comment set on the
        // builder, so toInfo returns an object rather than null.
        if (conf != null) {
            entryInfoExtraInfo.setEntryInfoId(conf.getKeyId()).setComment(conf.getComment());
        }
        return entryInfoExtraInfo.build();
    }
}
