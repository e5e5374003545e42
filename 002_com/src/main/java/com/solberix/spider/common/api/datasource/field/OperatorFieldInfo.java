/*
 * Holds the result of resolving fields: either a field array or the exception that stopped it,
 * depending on which factory built it. create logs an error and swaps a null array for an empty
 * one, so a successful result never holds null fields. createError leaves fields null and sets the
 * error flag. getFields rethrows the stored exception for an error result, so callers only ever
 * get an array on success.
 */
package com.solberix.spider.common.api.datasource.field;

import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.AssistUtils;

import java.util.Arrays;

public class OperatorFieldInfo {
    private Field[] fields;
    private Exception exception;
    private boolean isError = false;

    private OperatorFieldInfo() {
    }

    public static OperatorFieldInfo create(Field[] fields) {
        OperatorFieldInfo operatorFieldInfo = new OperatorFieldInfo();
        if (null == fields) {
            FineLoggerFactory.getLogger().error("fieldlevel create with null fields array");
            operatorFieldInfo.fields = new Field[0];
        } else {
            operatorFieldInfo.fields = fields;
        }
        return operatorFieldInfo;
    }

    public static OperatorFieldInfo createError(Exception exception) {
        OperatorFieldInfo operatorFieldInfo = new OperatorFieldInfo();
        operatorFieldInfo.exception = exception;
        operatorFieldInfo.isError = true;
        return operatorFieldInfo;
    }

    public Field[] getFields() throws Exception {
        if (isError) {
            throw exception;
        }
        return fields;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the arrays by content rather than by reference, along with the exception and
        // the flag, so two successes with equal fields are equal.
        return o instanceof OperatorFieldInfo
                && Arrays.equals(fields, ((OperatorFieldInfo) o).fields)
                && AssistUtils.equals(exception, ((OperatorFieldInfo) o).exception)
                && AssistUtils.equals(isError, ((OperatorFieldInfo) o).isError);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(Arrays.hashCode(fields), exception, isError);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
