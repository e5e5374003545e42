/*
 * Supplies the two conversion hooks that a CacheConfStoreDelegate needs for a String-keyed store
 * of EntryInfoConf objects, turning EntryInfoWrapper values into conf and back by delegating to
 * EntryInfoConfUtils.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.solberix.spider.conf.internalimp.config.entryinfo.EntryInfoWrapper;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.CacheConfStoreDelegate;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

public class EntryConfStoreDelegate extends CacheConfStoreDelegate<String, EntryInfoConf, EntryInfoWrapper> {
	public EntryConfStoreDelegate(AbstractCacheMapConfStore<String, EntryInfoConf> confStore
	) {
		super(confStore);
	}

	@Override
	protected EntryInfoConf toConf(EntryInfoWrapper value) {
		return EntryInfoConfUtils.toConf(value);
	}

	@Override
	protected EntryInfoWrapper toInfo(EntryInfoConf conf) {
		return EntryInfoConfUtils.toInfo(conf);
	}
}
