/*
 * Holds one field reference as a table id, a field name and a combined field id. FieldIdUtils
 * keeps the three consistent, either by building the id from the pair or by splitting the pair out
 * of the id. Equality and hashing compare all three values.
 */
package com.solberix.common.api.authority.filter;

import com.solberix.spider.utils.FieldIdUtils;
import com.fr.stable.AssistUtils;

public class SingleFieldSource {
	private String fieldName;
	private String tableId;
	private String fieldId;

	public SingleFieldSource(String tableId, String fieldName) {

		this.fieldName = fieldName;
		this.tableId = tableId;
		this.fieldId = FieldIdUtils.createRealFieldId(tableId, fieldName);
	}

	public SingleFieldSource(String fieldId) {

		this.fieldName = FieldIdUtils.getFieldNameFromRealFieldId(fieldId);
		this.tableId = FieldIdUtils.getTableIdByFieldID(fieldId);
		this.fieldId = fieldId;
	}

	public String getFieldName() {

		return fieldName;
	}

	public String getFieldId() {

		return fieldId;
	}

	public String getTableId() {

		return tableId;
	}

	@Override
	public boolean equals(Object o) {

		return o instanceof SingleFieldSource
				&& AssistUtils.equals(fieldId, ((SingleFieldSource) o).fieldId)
				&& AssistUtils.equals(fieldName, ((SingleFieldSource) o).fieldName)
				&& AssistUtils.equals(tableId, ((SingleFieldSource) o).tableId);
	}

	@Override
	public int hashCode() {

		return AssistUtils.hashCode(fieldId, fieldName, tableId);
	}

	@Override
	public String toString() {

		return AssistUtils.toString(this);
	}

	/**
	 * Rebuilds from fieldId alone and derives the name and table again, so the copy equals this
	 * object only when that derivation gives back the same values.
	 */
	@Override
	protected SingleFieldSource clone() {

		return new SingleFieldSource(fieldId);
	}

}
