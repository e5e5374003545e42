/*
 * Records translated names for tables and their fields into two stores. A persisted store is keyed
 * by alias and holds the table's translated name. A second store is keyed by entry id and holds
 * the field translations. Both add and addAll split each entry's escape map the same way: the pair
 * whose key equals the entry id supplies the table name, and every other pair counts as a field.
 * addAll gathers the whole batch into local maps and writes each store only once. Reads go
 * straight to the stores, and refresh does nothing.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.internalimp.config.store.transname.TableFieldTransferName;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TransnameOverallSessionImpl implements TransnameOverallSession {
	private ConfPersistStore<String,String> tablestore;
	private ConfStore<String,TableFieldTransferName> fieldstore;

	public TransnameOverallSessionImpl(ConfPersistStore<String, String> tablestore,ConfStore<String,TableFieldTransferName> fieldstore) {
        this.tablestore =  tablestore;
		this.fieldstore=fieldstore;
	}

	@Override
	public Map<String, String> getTableTransMap() {
		return tablestore.getAll();
	}

	@Override
	public String getTableTransByName(String name) {
		return tablestore.get(name);
	}

	@Override
	public void add(EntryInfo entryInfo) {
		Map<String,String> escapeMap = entryInfo.getEscapeMap();
		String entryId = entryInfo.getId();
		String alias = entryInfo.getAlias();
		Map<String, String> fieldTransferNameMap = getFieldTransferNameMap(escapeMap, entryId, alias);
		// With no escape-map key equal to the entry id, the alias becomes its own translated name:
		// alias "orders" with no such key stores "orders" -> "orders". This store is keyed by
		// alias, while the field store below is keyed by id.
		tablestore.put(alias, escapeMap.getOrDefault(entryId,alias));
		fieldstore.put(entryId, new TableFieldTransferName(fieldTransferNameMap));
	}

	@Override
	public void addAll(Collection<EntryInfo> entryInfos) {
		// Input that CollectionUtils reports as empty returns before either store is touched.
		if (CollectionUtils.isEmpty(entryInfos)) {
			return;
		}
		Map<String, TableFieldTransferName> entryFieldTransferMap = new HashMap<>();
		Map<String, String> entryTableTransferMap = new HashMap<>();
		for (EntryInfo entryInfo : entryInfos) {
			Map<String, String> escapeMap = entryInfo.getEscapeMap();
			String entryId = entryInfo.getId();
			String alias = entryInfo.getAlias();
			Map<String, String> fieldTransferNameMap = getFieldTransferNameMap(escapeMap, entryId, alias);
			// Entries in the batch that share an id or an alias keep only the last one's values,
			// because HashMap.put replaces earlier ones.
			entryFieldTransferMap.put(entryId, new TableFieldTransferName(fieldTransferNameMap));
			entryTableTransferMap.put(alias, escapeMap.getOrDefault(entryId,alias));
		}
		tablestore.putAll(entryTableTransferMap);
		fieldstore.putAll(entryFieldTransferMap);
	}

	/**
	 * Copies every escape-map pair except the one whose key matches the entry id, as judged by
	 * CompareUtils.isEqual. For example, {t1:"Orders", f1:"Amount"} with id t1 yields
	 * {f1:"Amount"}.
	 */
	private Map<String, String> getFieldTransferNameMap(Map<String, String> escapeMap, String entryId, String alias) {
		Map<String, String> fieldTransferNameMap = new HashMap<>();
		for (Map.Entry<String, String> entry : escapeMap.entrySet()) {
			String key = entry.getKey();
			if (!CompareUtils.isEqual(key, entryId)) {
				fieldTransferNameMap.put(entry.getKey(), entry.getValue());
			}
		}
		return fieldTransferNameMap;
	}

	@Override
	public TableFieldTransferName getTableFieldTransferName(String tableId) {
		return fieldstore.get(tableId);
	}

	@Override
	public void refresh() {
	}
}
