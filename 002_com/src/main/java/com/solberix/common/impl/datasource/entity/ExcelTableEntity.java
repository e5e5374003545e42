/*
 * Adapts an imported Excel table to a source entity. The constructor prefixes each configured
 * field with the alias. getRowIterator gathers the attachment of the main resource and of any
 * additional resources into one read request. getDataModel drains that iterator into an in-memory
 * row array. The files are read again on every call, because nothing is cached between calls.
 */
package com.solberix.common.impl.datasource.entity;

import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.base.driver.DriverType;
import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.excel.api.datamodel.ExcelDataModelExecutorFactory;
import com.solberix.common.excel.api.datamodel.ExcelReadInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.helper.field.FineFieldConstructHandler;
import com.solberix.exception.EngineException;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An imported Excel table: its rows are read from the table's files (the first one and those added
 * to it), the columns of its configured fields, named "alias.field".
 */
public class ExcelTableEntity implements SourceEntity {
    private static final long serialVersionUID = 1L;

    private final String alias;
    private final ExcelEntryInfo entryInfo;
    private final FieldInfo fieldInfo;
    /**
     * Filled once in the constructor, in the order of fieldInfo; getFields hands out copies, so
     * callers never change this list.
     */
    private final List<Field> fields = new ArrayList<>();

    public ExcelTableEntity(String alias, ExcelEntryInfo entryInfo, FieldInfo fieldInfo) {
        this.alias = alias;
        this.entryInfo = entryInfo;
        this.fieldInfo = fieldInfo;
        for (com.solberix.spider.common.api.structure.fieldinfo.Field field : fieldInfo.getFields()) {
            // For alias "t1" and a configured field "price", the entity field is "t1.price", with
            // the configured field's type.
            fields.add(new SimpleField(alias + "." + field.getName(), field.getType()));
        }
    }

    @Override
    public RowIterator getRowIterator() {
        // The main file's attachment comes first, followed by any additional files in their
        // configured order, and the read info receives them in that order.
        List<FineAttachment> attachments = new ArrayList<>();
        ExcelSource source = entryInfo.getExcelSource();
        attachments.add(source.getResource().getAttachment());
        // A null list of additional resources means the table has only its main file, which was
        // added above unconditionally.
        if (source.getAdditionResources() != null) {
            for (ExcelItem item : source.getAdditionResources()) {
                attachments.add(item.getAttachment());
            }
        }
        // The read uses entryInfo's own alias rather than this entity's alias, with the fields
        // translated from both the entry info and the field info.
        ExcelReadInfo readInfo = new ExcelReadInfo(entryInfo.getAlias(), FineFieldConstructHandler.translateFields(entryInfo, fieldInfo), attachments);
        try {
            return ExcelDataModelExecutorFactory.getFieldConstantExcelRowIteratorExecutor(readInfo).getExcelFieldRowIterator().getRowIterator();
        } catch (FineEngineException e) {
            throw new EngineException("read excel table " + alias + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    public DataModel getDataModel() {
        List<Object[]> rows = new ArrayList<>();
        // try-with-resources closes the iterator even when reading a row throws; every row is held
        // in memory at once before the model is built.
        try (RowIterator iterator = getRowIterator()) {
            iterator.open();
            while (iterator.hasNext()) {
                rows.add(iterator.next());
            }
        }
        // An empty file set or an empty sheet yields a zero-length row array rather than null.
        return new ObjectDataModel(rows.toArray(new Object[0][]));
    }

    @Override
    public List<Field> getFields() {
        return new ArrayList<>(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return entryInfo.getType();
    }
}
