/*
 * Maps Excel source descriptions and base field lists between runtime structures and conf beans
 * (ExcelSourceConf, DefaultExcelItemConf, BaseFieldConf). The base item and each additional item
 * are converted one by one through toExcelItemConf or toExcelItem. Those two copy file name, id,
 * path and type between a FineAttachment and the conf bean. Field lists are mapped field by field:
 * the type is kept as the integer from Type.toInt and restored with Type.fromInt.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.internalimp.config.conf.entryinfo.excel.BaseFieldConf;
import com.solberix.common.internalimp.config.conf.entryinfo.excel.DefaultExcelItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.excel.ExcelItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.excel.ExcelSourceConf;
import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelAttachmentSource;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ExcelPersistUtils {

    /**
     * A null source gives null. Additional items are converted in order; if that list is null it
     * is left unset, so getExcelSource later sets no additional resources.
     */
    public static ExcelSourceConf getExcelSourceConf(ExcelSource excelSource) {
        if (NullUtils.isNull(excelSource)) {
            return null;
        }
        ExcelSourceConf conf = new ExcelSourceConf();
        conf.setBaseExcelId(toExcelItemConf(excelSource.getResource()));
        List<ExcelItem> items = excelSource.getAdditionResources();
        if (!NullUtils.isNull(items)) {
            conf.setAdditionExcelAttachment(items.stream().map(ExcelPersistUtils::toExcelItemConf).collect(Collectors.toList()));
        }
        return conf;
    }

    /**
     * Unlike getExcelSourceConf, this never returns null: a null conf yields an
     * ExcelAttachmentSource with nothing set.
     */
    public static ExcelSource getExcelSource(ExcelSourceConf conf) {
        ExcelAttachmentSource source = new ExcelAttachmentSource();
        if (null != conf) {
            source.setResource(toExcelItem(conf.getBaseExcelId()));
            List<ExcelItemConf> itemConfs = conf.getAdditionExcelAttachment();
            if (!NullUtils.isNull(itemConfs)) {
                source.setAdditionResources(itemConfs.stream().map(ExcelPersistUtils::toExcelItem).collect(Collectors.toList()));
            }
        }
        return source;
    }

    /**
     * An item without an attachment still produces a DefaultExcelItemConf with all four attributes
     * unset; only a null item returns null.
     */
    public static ExcelItemConf toExcelItemConf(ExcelItem item) {
        if (null != item) {
            DefaultExcelItemConf conf = new DefaultExcelItemConf();
            FineAttachment attachment = item.getAttachment();
            if (null != attachment) {
                conf.setFileName(attachment.getFileName());
                conf.setItemId(attachment.getId());
                conf.setPath(attachment.getPath());
                conf.setType(attachment.getType());
            }
            return conf;
        }
        return null;
    }

    /**
     * Only DefaultExcelItemConf can be converted. Any other ExcelItemConf implementation raises
     * IllegalArgumentException, including when it sits among the additional items passed to
     * getExcelSource.
     */
    public static ExcelItem toExcelItem(ExcelItemConf conf) {
        if (NullUtils.isNull(conf)) {
            return null;
        }
        if (conf instanceof DefaultExcelItemConf) {
            DefaultExcelItemConf defaultExcelItemConf = (DefaultExcelItemConf) conf;
            ExcelItem item = new ExcelItem();
            // A new FineAttachment is built on each call from the conf's four values.
            FineAttachment attachment = new FineAttachment();
            attachment.setId(defaultExcelItemConf.getItemId());
            attachment.setFileName(defaultExcelItemConf.getFileName());
            attachment.setPath(defaultExcelItemConf.getPath());
            attachment.setType(defaultExcelItemConf.getType());
            item.setAttachment(attachment);
            return item;
        }
        throw new IllegalArgumentException("illegal excel item conf found");
    }



    /**
     * A null list gives null; otherwise there is one BaseFieldConf per field, in order, with the
     * same attributes that EntryInfoPersistHelper.baseFieldToJson writes.
     */
    public static List<BaseFieldConf> getBaseFieldConf(List<DefaultField> baseFields) {
        if(NullUtils.isNull(baseFields)) {
            return null;
        }
        List<BaseFieldConf> baseFieldConfs = new ArrayList<>();
        for(Field field : baseFields) {
            BaseFieldConf conf = new BaseFieldConf();
            conf.setFieldId(field.getID());
            conf.setName(field.getName());
            conf.setGroupType(field.getFieldGroupType());
            conf.setUsable(field.isUsable());
            conf.setType(field.getType().toInt());
            baseFieldConfs.add(conf);
        }
        return baseFieldConfs;
    }

    /**
     * Reverse of getBaseFieldConf. createFromConfig takes its arguments as id, name, type, usable,
     * group type, which differs from the setter order above.
     */
    public static List<DefaultField> getBaseField(List<BaseFieldConf> baseFields) {
        if(NullUtils.isNull(baseFields)) {
            return null;
        }
        List<DefaultField> fields = new ArrayList<>();
        for(BaseFieldConf fieldConf : baseFields) {
            fields.add(DefaultField.createFromConfig(fieldConf.getFieldId(), fieldConf.getName(), Type.fromInt(fieldConf.getType()),
                    fieldConf.isUsable(), fieldConf.getGroupType()));
        }
        return fields;
    }
}
