/*
 * Adds the Excel details to AbstractEntryInfoConf: a list of BaseFieldConf columns, one
 * ExcelSourceConf naming the files, and a data analysis flag. It reports the EXCEL driver type.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.excel;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of a table read from Excel files: the files, the base fields and whether it was
 * made in data analysis.
 */
public class ExcelEntryInfoConf extends AbstractEntryInfoConf {
    /**
     * Starts empty, so a new table lists no base fields rather than null.
     */
    private ObjectColConf<Collection<BaseFieldConf>> baseFields = Holders.objCollection(new ArrayList<BaseFieldConf>(), BaseFieldConf.class, true);
    /**
     * Null until set; the files are reached only through this object.
     */
    private Conf<ExcelSourceConf> excelSourceConf = Holders.obj(null, ExcelSourceConf.class);
    /**
     * Defaults to false when never set.
     */
    private Conf<Boolean> dataAnalysis = Holders.simple(false);

    public List<BaseFieldConf> getBaseFields() {
        Collection<BaseFieldConf> stored = baseFields.get();
        // Returns a new list each time, so edits to it are not stored until passed to
        // setBaseFields.
        return stored == null ? null : new ArrayList<BaseFieldConf>(stored);
    }

    public void setBaseFields(List<BaseFieldConf> baseFields) {
        this.baseFields.set(baseFields);
    }

    public ExcelSourceConf getExcelSourceConf() {
        return excelSourceConf.get();
    }

    public void setExcelSourceConf(ExcelSourceConf excelSourceConf) {
        this.excelSourceConf.set(excelSourceConf);
    }

    public boolean getDataAnalysis() {
        return dataAnalysis.get();
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis.set(dataAnalysis);
    }

    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.EXCEL;
    }
}
