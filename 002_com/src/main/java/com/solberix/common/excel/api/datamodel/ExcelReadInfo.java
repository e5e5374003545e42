/*
 * Carries the input for building executors: a table name, the checked business fields and
 * attachments. The factory reads fields and attachments but not the table name. Equality, hashing
 * and cloning cover all three values.
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description execl复杂读取所需信息构成
 */
public class ExcelReadInfo {
	private String tableName;
	//excel的校验结果
	private List<FineBusinessField> fields;
	/**
	 * The factory streams this list, so it must be non-null when passed there.
	 */
	private List<FineAttachment> attachments;
	
	public ExcelReadInfo(String tableName, List<FineBusinessField> fields, List<FineAttachment> attachments) {
		this.tableName = tableName;
		this.fields = fields;
		this.attachments = attachments;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public List<FineBusinessField> getFields() {
		return fields;
	}
	
	public List<FineAttachment> getAttachments() {
		return attachments;
	}
	
	/**
	 * Compares the lists by equality, so lists with the same elements in the same order count as
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ExcelReadInfo
				&& AssistUtils.equals(tableName, ((ExcelReadInfo) o).tableName)
				&& AssistUtils.equals(fields, ((ExcelReadInfo) o).fields)
				&& AssistUtils.equals(attachments, ((ExcelReadInfo) o).attachments);
	}
	
	@Override
	public int hashCode() {
		return AssistUtils.hashCode(
				tableName,
				fields,
				attachments);
	}
	
	@Override
	public String toString() {
		return AssistUtils.toString(this);
	}
	
	/**
	 * Shallow copy: new list containers with the same element objects, and a null list stays null.
	 * Adding to the clone's lists leaves the original unchanged, but changing a shared element
	 * shows in both.
	 */
	@Override
	public ExcelReadInfo clone() {
		return new ExcelReadInfo(tableName,
				null == fields ? null : new ArrayList<>(fields),
				null == attachments ? null : new ArrayList<>(attachments));
	}
}
