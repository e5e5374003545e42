/*
 * Pairs an ordered column list with a DataModel whose columns follow the same index order. Column
 * i of the model is described by excelFields.get(i).
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.EmptyDataModel;

import java.util.Collections;
import java.util.List;

/**
 * 一维顺序excel列名
 * dataModel 对应 excelfield 按照index顺序
 */
public class ExcelFieldData {
	/**
	 * The list is stored as passed, with no copy. Callers that change it also change what this
	 * object reports.
	 */
	private List<ExcelField> excelFields;
	private DataModel dataModel;
	
	public ExcelFieldData(List<ExcelField> excelFields, DataModel dataModel) {
		this.excelFields = excelFields;
		this.dataModel = dataModel;
	}
	
	/**
	 * Empty result: an immutable empty column list with an empty data model.
	 */
	public static ExcelFieldData createEmpty() {
		return new ExcelFieldData(Collections.emptyList(), EmptyDataModel.create());
	}
	
	public List<ExcelField> getExcelFields() {
		return excelFields;
	}
	
	public DataModel getDataModel() {
		return dataModel;
	}
}
