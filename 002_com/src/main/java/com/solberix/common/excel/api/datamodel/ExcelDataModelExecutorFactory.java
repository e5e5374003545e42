/*
 * Turns an ExcelReadInfo into a ready executor: the business fields become ExcelField entries and
 * the attachments become ExcelItem entries, both kept in list order. Each executor gets a fresh
 * helper instance. The three ExcelDataModelExecutor variants share DefaultExcelDataHelper and the
 * number 100. The row-iterator variant uses DefaultExcelDataIteratorHelper and -1. Callers choose
 * the variant, so changing the shared argument means editing every factory method.
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.excel.impl.data.DefaultExcelDataHelper;
import com.solberix.common.excel.impl.data.DefaultExcelDataIteratorHelper;
import com.solberix.common.excel.impl.executor.FieldConstantExcelDataModelExecutor;
import com.solberix.common.excel.impl.executor.FieldConstantExcelRowIteratorExecutor;
import com.solberix.common.excel.impl.executor.FirstUploadExcelDataModelExecutor;
import com.solberix.common.excel.impl.executor.ReloadUploadExcelDataModelExecutor;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

import java.util.List;
import java.util.stream.Collectors;

/**
 * @description ExcelDataModel执行器工厂
 */
public class ExcelDataModelExecutorFactory {

	public static ExcelDataModelExecutor getFirstUploadExcelDataModelExecutor(ExcelReadInfo excelReadInfo) {
		List<ExcelField> excelFieldList = getExcelFieldsFromFineFields(excelReadInfo.getFields());
		return new FirstUploadExcelDataModelExecutor(new DefaultExcelDataHelper(), excelFieldList,
				100, getAttachments(excelReadInfo.getAttachments()));
	}
	
	public static ExcelDataModelExecutor getReloadExcelDataModelExecutor(ExcelReadInfo excelReadInfo) {
		return new ReloadUploadExcelDataModelExecutor(new DefaultExcelDataHelper(), getExcelFieldsFromFineFields(excelReadInfo.getFields()),
				100, getAttachments(excelReadInfo.getAttachments()));
	}
	
	public static ExcelDataModelExecutor getFieldConstantExcelDataModelExecutor(ExcelReadInfo excelReadInfo) {
		return new FieldConstantExcelDataModelExecutor(new DefaultExcelDataHelper(), getExcelFieldsFromFineFields(excelReadInfo.getFields()),
				100, getAttachments(excelReadInfo.getAttachments()));
	}
	
	/**
	 * This is the only factory method that returns an ExcelRowIteratorExecutor rather than an
	 * ExcelDataModelExecutor.
	 */
	public static ExcelRowIteratorExecutor getFieldConstantExcelRowIteratorExecutor(ExcelReadInfo excelReadInfo) {
		return new FieldConstantExcelRowIteratorExecutor(new DefaultExcelDataIteratorHelper(), getExcelFieldsFromFineFields(excelReadInfo.getFields()),
				-1, getAttachments(excelReadInfo.getAttachments()));
	}
	
	/**
	 * Null attachments map to null rather than being dropped, so index positions match the source
	 * list. A null list throws NullPointerException at stream().
	 */
	private static ExcelItem[] getAttachments(List<FineAttachment> attachments) {
		return attachments.stream().map(i -> null == i ? null : ExcelItem.create(i)).toArray(ExcelItem[]::new);
	}
	
	/**
	 * The single-name create is used, so fieldName and originName both equal the business field's
	 * name and reloadNew is false. Null fields stay null in place.
	 */
	private static List<ExcelField> getExcelFieldsFromFineFields(List<FineBusinessField> originFields) {
		return originFields.stream().map(i -> null == i ? null : ExcelField.create(i.getName(), i.getType())).collect(Collectors.toList());
	}
}
