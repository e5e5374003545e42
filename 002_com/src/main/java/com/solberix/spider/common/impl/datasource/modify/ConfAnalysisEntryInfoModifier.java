/*
 * Modifier for a ConfAnalysisEntryInfo that forwards update-time changes to a modifier built for
 * its child entry info, while transfer-name and escape updates change the analysis entry's escape
 * map directly. The child modifier comes from the supplied function, which may return null, and
 * then the forwarded updates are skipped. Every update returns this for chaining, and getModified
 * returns the same entry, changed in place.
 */
package com.solberix.spider.common.impl.datasource.modify;

import com.solberix.spider.common.api.datasource.EntryInfoModifier;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;

import java.util.Map;
import java.util.function.Function;

public class ConfAnalysisEntryInfoModifier implements EntryInfoModifier {
	private ConfAnalysisEntryInfo confAnalysisEntryInfo;
	private EntryInfoModifier childEntryInfoModifier;
	private Function<EntryInfo, EntryInfoModifier> subModifierFunction;

	public ConfAnalysisEntryInfoModifier(ConfAnalysisEntryInfo confAnalysisEntryInfo, Function<EntryInfo, EntryInfoModifier> subModifierFunction) {
		this.confAnalysisEntryInfo = confAnalysisEntryInfo;
		// Built once from the child entry info at construction time and reused by both time
		// updates.
		this.childEntryInfoModifier = getSubModifier(subModifierFunction, confAnalysisEntryInfo);
		this.subModifierFunction = subModifierFunction;
	}

	@Override
	public ConfAnalysisEntryInfoModifier updateEntryInfoWithOldEntry(EntryInfo oldEntryInfo) {
		// Unlike the time updates, builds a fresh sub-modifier from the current child entry info
		// on each call instead of using the cached one.
		EntryInfoModifier entryInfoModifier = getSubModifier(subModifierFunction, confAnalysisEntryInfo);
		if (entryInfoModifier != null) {
			entryInfoModifier.updateEntryInfoWithOldEntry(oldEntryInfo);
		}
		return this;
	}

	private EntryInfoModifier getSubModifier(Function<EntryInfo, EntryInfoModifier> subModifierFunction, ConfAnalysisEntryInfo confAnalysisEntryInfo) {
		return subModifierFunction.apply(confAnalysisEntryInfo.getChildEntryInfo());
	}

	@Override
	public EntryInfoModifier updateEntryInfoConfigUpdateTime(long time) {
		if (childEntryInfoModifier != null) {
			childEntryInfoModifier.updateEntryInfoConfigUpdateTime(time);
		}
		return this;
	}

	@Override
	public EntryInfoModifier updateEntryInfoDataUpdateTime(long time) {
		if (childEntryInfoModifier != null) {
			childEntryInfoModifier.updateEntryInfoDataUpdateTime(time);
		}
		return this;
	}

	@Override
	public EntryInfoModifier updateEntryInfoTransferName(String transferName) {
		// TransferNameUtils returns a new escape map from the entry and name, which then replaces
		// the stored one.
		confAnalysisEntryInfo.setAnalysisEscapeMap(TransferNameUtils.updateTransferName(confAnalysisEntryInfo, transferName));
		return this;
	}

	@Override
	public EntryInfoModifier updateEscape(Map<String, String> escapeMap) {
		confAnalysisEntryInfo.setAnalysisEscapeMap(escapeMap);
		return this;
	}

	@Override
	public EntryInfo getModified() {
		return confAnalysisEntryInfo;
	}
}
