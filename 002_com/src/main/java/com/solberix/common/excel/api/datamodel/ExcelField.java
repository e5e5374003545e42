/*
 * Holds one Excel column as an immutable value: the table field name, the exact header text, a
 * numeric type and a flag for columns added on re-upload. Three factories cover the allowed
 * combinations, and only createReloadAdd sets the flag.
 */
package com.solberix.common.excel.api.datamodel;

import com.fr.stable.AssistUtils;

/**
 * @description excel字段
 * excel 的原始列字段，保证有序性
 */
public class ExcelField {
	/**
	 * 构建表的字段名，重新上传不变，增列时，名字符合重命名规则
	 */
	private final String fieldName;
	/**
	 * excel 原始字段名，严格和excel一致
	 */
	private final String originName;
	/**
	 * 字段类型
	 */
	private final int fieldType;
	/**
	 * 是否是重新上传增列
	 */
	private final boolean reloadNew;
	
	/**
	 * Uses the one name for both names, e.g. create("Sales", 1) gives fieldName "Sales" and
	 * originName "Sales".
	 */
	public static ExcelField create(String fieldName, int fieldType) {
		return new ExcelField(fieldName, fieldName, fieldType, false);
	}
	
	public static ExcelField create(String fieldName, String originName, int fieldType) {
		return new ExcelField(fieldName, originName, fieldType, false);
	}
	
	public static ExcelField createReloadAdd(String fieldName, String originName, int fieldType) {
		return new ExcelField(fieldName, originName, fieldType, true);
	}
	
	/**
	 * Private so that every instance comes from a factory or clone, which keeps the reloadNew flag
	 * deliberate.
	 */
	private ExcelField(String fieldName, String originName, int fieldType, boolean reloadNew) {
		this.fieldName = fieldName;
		this.originName = originName;
		this.fieldType = fieldType;
		this.reloadNew = reloadNew;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public String getOriginName() {
		return originName;
	}
	
	public int getFieldType() {
		return fieldType;
	}
	
	public boolean isReloadNew() {
		return reloadNew;
	}
	
	/**
	 * Compares all four fields, so two fields that differ only in reloadNew are unequal. hashCode
	 * uses the same four values, keeping the pair consistent for hash sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ExcelField
				&& AssistUtils.equals(fieldType, ((ExcelField) o).fieldType)
				&& AssistUtils.equals(reloadNew, ((ExcelField) o).reloadNew)
				&& AssistUtils.equals(fieldName, ((ExcelField) o).fieldName)
				&& AssistUtils.equals(originName, ((ExcelField) o).originName);
	}
	
	@Override
	public int hashCode() {
		return AssistUtils.hashCode(
				fieldName,
				originName,
				fieldType,
				reloadNew);
	}
	
	@Override
	public String toString() {
		return AssistUtils.toString(this);
	}
	
	/**
	 * Since every field is final, a new instance with the same values fully copies it. It does not
	 * call super.clone.
	 */
	@Override
	public ExcelField clone() {
		return new ExcelField(fieldName, originName, fieldType, reloadNew);
	}
}
