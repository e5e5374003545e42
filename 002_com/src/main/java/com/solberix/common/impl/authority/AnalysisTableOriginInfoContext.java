/*
 * Holds mutable working state for tracing table fields back to their origins. It keeps a map from
 * field id to its set of origin field ids, a map from table id to that table's FieldBunchesInfo,
 * and a set of table ids marked as current. Add, contains and get pairs let a caller check for a
 * stored result before computing it. The current-table set can be added to, removed from, queried
 * and cleared.
 */
package com.solberix.common.impl.authority;

import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.fr.stable.AssistUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AnalysisTableOriginInfoContext {
	/**
	 * The getters return the live collections rather than copies, so changes made through them
	 * alter this context; each setter replaces the whole collection.
	 */
	private Map<String, Set<String>> fieldIdToOriginFieldIdsMap;
	private Map<String, FieldBunchesInfo> fieldBunchesInfoMap;
	private Set<String> currentTableIds;

	public AnalysisTableOriginInfoContext() {
		this.fieldIdToOriginFieldIdsMap = new HashMap<>();
		this.fieldBunchesInfoMap = new HashMap<>();
		this.currentTableIds = new HashSet<>();
	}

	public Map<String, Set<String>> getFieldIdToOriginFieldIdsMap() {
		return fieldIdToOriginFieldIdsMap;
	}

	public void setFieldIdToOriginFieldIdsMap(Map<String, Set<String>> fieldIdToOriginFieldIdsMap) {
		this.fieldIdToOriginFieldIdsMap = fieldIdToOriginFieldIdsMap;
	}

	public Map<String, FieldBunchesInfo> getFieldBunchesInfoMap() {
		return fieldBunchesInfoMap;
	}

	public void setFieldBunchesInfoMap(Map<String, FieldBunchesInfo> fieldBunchesInfoMap) {
		this.fieldBunchesInfoMap = fieldBunchesInfoMap;
	}

	public Set<String> getCurrentTableIds() {
		return currentTableIds;
	}

	public void setCurrentTableIds(Set<String> currentTableIds) {
		this.currentTableIds = currentTableIds;
	}

	/**
	 * HashMap.put overwrites any entry already stored for the same table id.
	 */
	public void addFieldBunchesInfo(String tableId, FieldBunchesInfo fieldBunchesInfo) {
		fieldBunchesInfoMap.put(tableId, fieldBunchesInfo);
	}

	/**
	 * Stores a reference to the given set, not a copy, and replaces any earlier entry for the same
	 * field id.
	 */
	public void addOriginFieldIds(String fieldId, Set<String> originFields) {
		fieldIdToOriginFieldIdsMap.put(fieldId, originFields);
	}

	/**
	 * Use this before getOriginFieldIds, which returns null both for a missing key and for a key
	 * mapped to null.
	 */
	public boolean containsOriginFieldIds(String fieldId) {
		return fieldIdToOriginFieldIdsMap.containsKey(fieldId);
	}

	public Set<String> getOriginFieldIds(String fieldId) {
		return fieldIdToOriginFieldIdsMap.get(fieldId);
	}

	public boolean containsFieldBunchesInfo(String tableId) {
		return fieldBunchesInfoMap.containsKey(tableId);
	}

	public FieldBunchesInfo getFieldBunchesInfo(String tableId) {
		return fieldBunchesInfoMap.get(tableId);
	}

	public void addCurrentTableId(String tableId) {
		currentTableIds.add(tableId);
	}

	public void removeCurrentTableId(String tableId) {
		currentTableIds.remove(tableId);
	}

	public boolean currentTableIdsContains(String tableId) {
		return currentTableIds.contains(tableId);
	}

	public void clearCurrentTabldIds() {
		currentTableIds.clear();
	}

	/**
	 * Compares the three collections by content; because the check is instanceof, a subclass
	 * instance can equal a plain context.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof AnalysisTableOriginInfoContext && AssistUtils.equals(fieldBunchesInfoMap, ((AnalysisTableOriginInfoContext) o).fieldBunchesInfoMap)
			&& AssistUtils.equals(fieldIdToOriginFieldIdsMap, ((AnalysisTableOriginInfoContext) o).fieldIdToOriginFieldIdsMap)
			&& AssistUtils.equals(currentTableIds, ((AnalysisTableOriginInfoContext) o).currentTableIds);
	}

	/**
	 * Hashes the same three collections that equals compares, keeping the two consistent.
	 */
	@Override
	public int hashCode() {
		return AssistUtils.hashCode(fieldBunchesInfoMap, fieldIdToOriginFieldIdsMap, currentTableIds);
	}

	@Override
	public String toString() {
		return AssistUtils.toString(this);
	}
}
