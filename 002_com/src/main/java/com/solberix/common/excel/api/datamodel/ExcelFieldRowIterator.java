/*
 * Pairs an ordered column list with a RowIterator whose column order follows that list. It is the
 * streaming counterpart of ExcelFieldData, which holds a whole DataModel. Both references are
 * stored as given.
 */
package com.solberix.common.excel.api.datamodel;

import com.solberix.api.model.RowIterator;
import com.solberix.constant.Type;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.impl.datamodel.EmptyDataModel;

import java.util.Collections;
import java.util.List;

/**
 * @description excel分段对应(部分需要截取)
 * rowIterator 对应 excelfield顺序列
 */
public class ExcelFieldRowIterator {
	private List<ExcelField> excelFields;
	private RowIterator rowIterator;
	
	public ExcelFieldRowIterator(List<ExcelField> excelFields, RowIterator rowIterator) {
		this.excelFields = excelFields;
		this.rowIterator = rowIterator;
	}
	
	public static ExcelFieldRowIterator createEmpty() {
		// Wraps an empty data model in a direct row iterator with zero column types, matching the
		// empty, immutable field list.
		return new ExcelFieldRowIterator(Collections.emptyList(), new DirectDataModelRowIterator(EmptyDataModel.create(), new Type[0]));
	}
	
	public List<ExcelField> getExcelFields() {
		return excelFields;
	}
	
	public RowIterator getRowIterator() {
		return rowIterator;
	}
}
