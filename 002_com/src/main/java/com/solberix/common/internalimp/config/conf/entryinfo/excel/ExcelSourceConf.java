/*
 * Splits a table's Excel files into one base item and a list of appended items, both typed as
 * ExcelItemConf so any subclass such as DefaultExcelItemConf can be stored.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.excel;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Excel files of a table: the first file and those appended to it.
 */
public class ExcelSourceConf extends UniqueKey {
    /**
     * Holds a whole ExcelItemConf; null until set.
     */
    private Conf<ExcelItemConf> baseExcelId = Holders.obj(null, ExcelItemConf.class);
    /**
     * Starts empty, so a table with a single file has an empty list here.
     */
    private ObjectColConf<Collection<ExcelItemConf>> additionExcelAttachment = Holders.objCollection(new ArrayList<ExcelItemConf>(), ExcelItemConf.class, true);

    public ExcelItemConf getBaseExcelId() {
        return baseExcelId.get();
    }

    public void setBaseExcelId(ExcelItemConf baseExcelId) {
        this.baseExcelId.set(baseExcelId);
    }

    public List<ExcelItemConf> getAdditionExcelAttachment() {
        Collection<ExcelItemConf> stored = additionExcelAttachment.get();
        // A copy, so changes to the result are saved only through setAdditionExcelAttachment.
        return stored == null ? null : new ArrayList<ExcelItemConf>(stored);
    }

    public void setAdditionExcelAttachment(List<ExcelItemConf> additionExcelAttachment) {
        this.additionExcelAttachment.set(additionExcelAttachment);
    }
}
