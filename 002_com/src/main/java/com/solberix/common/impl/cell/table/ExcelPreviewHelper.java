/*
 * Builds the preview of an uploaded Excel attachment for a table. It decides whether this is a
 * first upload or a re-upload, assembles an ExcelReadInfo from the table name, known fields and
 * attachments, and runs the matching executor from ExcelDataModelExecutorFactory. It then converts
 * the resulting Excel fields and data into an ExcelPreviewResultVO with one default page of data.
 * The query object and table-existence predicate given to the constructor drive every decision,
 * and there are three executor paths: first upload, reload on reset, and field-constant when
 * adding a file without reset.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.table.excel.ExcelPreviewQueryVO;
import com.solberix.common.api.vo.table.excel.ExcelPreviewResultVO;
import com.solberix.common.excel.api.datamodel.ExcelDataModelExecutorFactory;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.api.datamodel.ExcelFieldData;
import com.solberix.common.excel.api.datamodel.ExcelReadInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.helper.data.BurgerTablePreviewResult;
import com.solberix.common.impl.helper.table.ConfPageBuildHelper;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ExcelPreviewHelper {
    private ExcelPreviewQueryVO queryVO;
    /**
     * Tested with the query's table name; a table it reports as absent makes any upload count as a
     * first upload.
     */
    private Predicate<String> tableExsitPredicate;


    public ExcelPreviewHelper(ExcelPreviewQueryVO queryVO, Predicate<String> tableExsitPredicate) {
        this.queryVO = queryVO;
        this.tableExsitPredicate = tableExsitPredicate;
    }

    /**
     * 首次上传、重传、补充字段为同一重传接口
     *
     * @return 相关的Excel及数据信息
     * @throws FineEngineException 查询数据异常
     */
    public ExcelPreviewResultVO getExcelPreviewResult() throws FineEngineException {
        // Copied so the field list handed to the read info is not the query's own list.
        List<FineBusinessField> oldFields = new ArrayList<>(queryVO.getExcelFields());
        boolean reset = queryVO.isReset();
        boolean firstUpload = isFirstUpload();
        FineAttachment newAttach = ProviderFactory.INSTANCE.getAttachmentFileProvider().getFineAttachment(queryVO.getNewAttachId());
        if (firstUpload) {
            //首次上传
            return getExcelAttachDataBeanWhenFirstUpload(oldFields, reset, newAttach);
        } else {
            //重传或补充字段
            return getExcelAttachDataBeanNotFirstUpload(oldFields, reset, newAttach);
        }
    }



    private boolean isFirstUpload() {
        // First upload when the current attachment list is empty, or when the table does not exist
        // yet even though attachments are listed.
        return CollectionUtils.isEmpty(queryVO.getCurrentAllAttaches()) || !tableExsitPredicate.test(queryVO.getTableName());
    }

    private ExcelPreviewResultVO getExcelAttachDataBeanWhenFirstUpload(List<FineBusinessField> oldFields,
                                                                       boolean reset,
                                                                       FineAttachment newAttach) throws FineEngineException {
        ExcelReadInfo readInfo;
        // With reset the previous fields are dropped and only the new file is read; without it the
        // old fields are kept and the new file is added to the existing ones.
        if (reset) {
            readInfo = new ExcelReadInfo(queryVO.getTableName(),
                    new ArrayList<>(),
                    Collections.singletonList(newAttach));
        } else {
            List<FineAttachment> attachIds = getAttachments(newAttach);
            readInfo = new ExcelReadInfo(queryVO.getTableName(),
                    oldFields,
                    attachIds
            );
        }
        ExcelFieldData excelFieldData = ExcelDataModelExecutorFactory.getFirstUploadExcelDataModelExecutor(readInfo).getExcelFieldData();
        // The result carries the first attachment held by the read info, a page of data built with
        // the default page info and, as its last argument, only the fields flagged as newly
        // reloaded so they can be highlighted.
        return ExcelPreviewResultVO.create(readInfo.getAttachments().get(0),
                getFineFieldsFromExcelFields(excelFieldData.getExcelFields(), readInfo.getTableName()),
                BurgerTablePreviewResult.pageDataModel(excelFieldData.getDataModel(),
                        ConfPageBuildHelper.createDefaultPageInfo()),
                getFineFieldsFromExcelFields(getHighlightFields(excelFieldData.getExcelFields()), readInfo.getTableName()));
    }

    private ExcelPreviewResultVO getExcelAttachDataBeanNotFirstUpload(List<FineBusinessField> oldFields,
                                                                      boolean reset,
                                                                      FineAttachment newAttach) throws FineEngineException {
        // Reset on an existing table keeps the old fields for the reload executor but reads only
        // the new file, unlike the first-upload reset, which passes no fields.
        if (reset) {
            ExcelReadInfo readInfo = new ExcelReadInfo(queryVO.getTableName(), oldFields,
                    Collections.singletonList(newAttach));
            ExcelFieldData excelFieldData = ExcelDataModelExecutorFactory.getReloadExcelDataModelExecutor(readInfo).getExcelFieldData();
            return ExcelPreviewResultVO.create(readInfo.getAttachments().get(0),
                    getFineFieldsFromExcelFields(excelFieldData.getExcelFields(), readInfo.getTableName()),
                    BurgerTablePreviewResult.pageDataModel(excelFieldData.getDataModel(), ConfPageBuildHelper.createDefaultPageInfo()),
                    getFineFieldsFromExcelFields(getHighlightFields(excelFieldData.getExcelFields()), readInfo.getTableName()));
        } else {
            List<FineAttachment> attachIds = getAttachments(newAttach);
            ExcelReadInfo readInfo = new ExcelReadInfo(queryVO.getTableName(), oldFields, attachIds);
            // Adding a file without reset uses the field-constant executor, and the result is
            // created without the highlight field list.
            ExcelFieldData excelFieldData = ExcelDataModelExecutorFactory.getFieldConstantExcelDataModelExecutor(readInfo).getExcelFieldData();
            return ExcelPreviewResultVO.create(readInfo.getAttachments().get(0),
                    getFineFieldsFromExcelFields(excelFieldData.getExcelFields(), readInfo.getTableName()),
                    BurgerTablePreviewResult.pageDataModel(excelFieldData.getDataModel(), ConfPageBuildHelper.createDefaultPageInfo()));
        }

    }

    private List<FineAttachment> getAttachments(FineAttachment newAttach) {
        List<FineAttachment> currentAllAttaches = queryVO.getCurrentAllAttaches();
        // A null current list is treated as empty; the new attachment is always appended last,
        // e.g. current [A, B] gives [A, B, new].
        List<FineAttachment> attachments = null != currentAllAttaches ? new ArrayList<>(currentAllAttaches) : new ArrayList<>();
        attachments.add(newAttach);
        return attachments;
    }

    private List<ExcelField> getHighlightFields(List<ExcelField> excelFields) {
        // Keeps only fields whose isReloadNew flag is set; an empty input gives an empty list.
        return excelFields.stream().filter(ExcelField::isReloadNew).collect(Collectors.toList());
    }

    private List<FineBusinessField> getFineFieldsFromExcelFields(List<ExcelField> excelFields, String tableName) {
        // Each field id is built from the table name and the Excel field name; null entries stay
        // null in place so positions match the input, and the last constructor argument is passed
        // as null.
        return excelFields.stream().map(i -> null == i ? null : new FineBusinessField(ServiceFieldIdUtils.createFineFieldId(tableName, i.getFieldName()), i.getFieldName(), i.getFieldType(), null)).collect(Collectors.toList());

    }

}
