/*
 * On a re-upload, merges the earlier field list with the columns of the first new item and reads
 * every item against the merged list. Fields that already exist keep their old attributes, and
 * columns not found among them are added with the type inferred from the new data. Each item's
 * data is placed onto the merged fields through column offsets. Items are read in order, each
 * capped by the rows still left, and combined in a union model capped at rowLimit. Unlike a first
 * upload, later items are not checked field by field before use.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.api.model.DataModel;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.api.datamodel.ExcelFieldData;
import com.solberix.common.excel.impl.data.ExcelData;
import com.solberix.common.excel.impl.data.ExcelDataHelper;
import com.solberix.common.excel.impl.datamodel.ExcelDataModel;
import com.solberix.common.excel.impl.datamodel.ExcelUnionMergeDataModel;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

import java.util.ArrayList;
import java.util.List;

public class ReloadUploadExcelDataModelExecutor extends AbstractExcelDataModelExecutor {

    public ReloadUploadExcelDataModelExecutor(ExcelDataHelper<ExcelData> helper, List<ExcelField> originFieldList, int rowLimit, ExcelItem... excelItems) {
        super(helper, originFieldList, rowLimit, excelItems);
    }

    /**
     * isFieldNameEmptyMatch is also the test used in isInOriginExcelFields, so the merge and the
     * offset mapping agree on which columns count as existing fields.
     */
    @Override
    protected boolean isFieldMatch(ExcelField treatedField, ExcelField outputField) {
        return ExcelFieldsHelper.isFieldNameEmptyMatch(treatedField, outputField);
    }

    @Override
    public ExcelFieldData getExcelFieldData() throws FineEngineException {
        ExcelItem[] excelItems = getExcelItems();
        int rowLimit = getRowLimit();
        // A null or empty item array gives an empty result without reading anything.
        if (null == excelItems || excelItems.length == 0) {
            return ExcelFieldData.createEmpty();
        } else {
            // 初始化excel头部与类型
            ExcelItem firstItem = excelItems[0];
            ExcelData firstData = getHelper().getData(firstItem, rowLimit);
            String[] columnNames = firstData.getColumnNames();
            // The header and the inferred types come from the first item only; later items
            // contribute no new fields.
            String[] treatedFieldNames = ExcelFieldsHelper.getTreatedFieldNames(columnNames);
            int[] columnTypes = ExcelFieldsHelper.initFieldTypes(columnNames, firstData.getRowDataList());
            // 得到最新的字段属性，老表存在则不动，老表不存在的字段类型以新表为准
            List<ExcelField> fields = reloadFields(excelFieldList, columnNames, treatedFieldNames, columnTypes);
            // 为每个item设置列与数据匹配的顺序偏移
            int[] firstOffset = getOffset(fields, ExcelFieldsHelper.createFields(columnNames, treatedFieldNames, columnTypes));
            DataModel firstDataModel = new ExcelDataModel(firstData, fields, firstOffset);
            // 添加到多个excel数据中
            List<DataModel> itemDataModels = new ArrayList<DataModel>();
            int rowCount = 0;
            itemDataModels.add(firstDataModel);
            rowCount += firstDataModel.getRowSize();
            // Reading starts at the second item and stops once the row limit is reached; a null
            // read is skipped and leaves rowCount unchanged.
            for (int i = 1; i < excelItems.length && !isOutOfRowLimit(rowCount); i++) {
                ExcelData data = getHelper().getData(excelItems[i], getRemainRowLimit(rowCount));
                if (null != data) {
                    DataModel dataModel = getOffsetDataModel(fields, data);
                    itemDataModels.add(dataModel);
                    rowCount += dataModel.getRowSize();
                }
            }
            return new ExcelFieldData(fields, new ExcelUnionMergeDataModel(itemDataModels, rowLimit));
        }
    }

    // 重新上传只可能有新增字段
    // 原始字段优先使用原字段属性
    private List<ExcelField> reloadFields(List<ExcelField> originFields,
                                          String[] columnNames,
                                          String[] treatedFieldNames,
                                          int[] columnTypes) {
        // A null origin becomes an empty list, and the copies keep the caller's list unchanged.
        // originExcelFields stays the fixed lookup set while reloadFields grows.
        List<ExcelField> originExcelFields = null == originFields ? new ArrayList<ExcelField>() : new ArrayList<ExcelField>(originFields);
        List<ExcelField> reloadFields = new ArrayList<ExcelField>(originExcelFields);

        for (int i = 0; i < columnNames.length; i++) {
            // For example, origin [a] and columns [a, b] keep a with its old attributes and append
            // b with its new type, giving [a, b]. Each new column is tested only against the
            // original fields, not against columns added earlier in this loop.
            ExcelField e = ExcelField.createReloadAdd(treatedFieldNames[i], columnNames[i], columnTypes[i]);
            if (!isInOriginExcelFields(originExcelFields, e)) {
                reloadFields.add(e);
            }
        }
        return reloadFields;
    }

    private boolean isInOriginExcelFields(List<ExcelField> originExcelFields, ExcelField e) {
        return originExcelFields.stream().anyMatch(i -> ExcelFieldsHelper.isFieldNameEmptyMatch(e, i));
    }


}
