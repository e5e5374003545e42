/*
 * Declares operations on one table's fields: reading FieldInfo and Field arrays, each in a general
 * and an analysis-available form, checking that config exists, and persisting.
 */
package com.solberix.spider.conf.structure.bo.field;

import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Optional;

public interface TableFieldsBO {
    Optional<FieldInfo> getFieldInfo();

    Optional<FieldInfo> getAnalysisAvailableFieldInfo();

    Field[] getFields();

    Field[] getAnalysisAvailableFields();

    TableBO getTableBO();

    boolean isConfigExist();

    boolean save();

    boolean saveToAnalysis();

    /**
     * Only update and rename declare ConfigException. save and saveToAnalysis report through their
     * boolean alone.
     */
    boolean update() throws ConfigException;

    boolean rename(String oldName, String newName) throws ConfigException;
}
