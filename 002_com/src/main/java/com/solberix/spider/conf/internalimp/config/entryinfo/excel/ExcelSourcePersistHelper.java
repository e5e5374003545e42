/*
 * Turns an ExcelSource into JSON text and back through the shared exclude-null mapper from
 * BeanHelper, so null properties are left out of the written JSON. Both directions log failures
 * instead of throwing them.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.excel;

import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public class ExcelSourcePersistHelper {

    /**
     * On a serialization error the exception is logged and an empty string is returned.
     */
    public static String toJson(ExcelSource source) {
        try {
            return BeanHelper.excludeNullMapper().writeValueAsString(source);
        } catch (JsonProcessingException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return "";
    }

    /**
     * Returns null when the text cannot be read as an ExcelSource; the IOException is logged, not
     * rethrown.
     */
    public static ExcelSource toObject(String jsonstr) {
        ExcelSource excelSource = null;
        try {
            excelSource = BeanHelper.excludeNullMapper().readValue(jsonstr, ExcelSource.class);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return excelSource;
    }
}
