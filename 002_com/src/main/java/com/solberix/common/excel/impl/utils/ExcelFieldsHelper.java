/*
 * Turns Excel header names and row data into ExcelField definitions and matches such fields
 * against output fields. createFields(ExcelData) runs the names through an ordered list of
 * treatments, which replace blank names with BlankHeader and then make duplicates unique with a
 * number suffix. It then infers each column's type code by voting over all rows, and pairs treated
 * name, raw name and type per column. The match helpers compare field names, with an extra rule
 * that lets a generated blank header match an output field named with one of the two older
 * blank-name prefixes.
 */
package com.solberix.common.excel.impl.utils;

import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.impl.data.ExcelData;
import com.solberix.exception.RuntimeEngineException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public class ExcelFieldsHelper {
    public static String[] getColumnNamesWithTrim(String[] originNames) {
        // A null array gives an empty result; a null element inside the array would fail on trim.
        int length = null == originNames ? 0 : originNames.length;
        String[] columnNames = new String[length];
        for (int i = 0; i < length; i++) {
            columnNames[i] = originNames[i].trim();
        }
        return columnNames;
    }

    public static int[] initFieldTypes(String[] columnNames, List<Object[]> rowDataList) {
        // Using the row count as the limit makes the parser look at every row; the names array
        // supplies only its length.
        return new ExcelFieldTypeParser(columnNames.length, rowDataList.size())
                .addData(rowDataList.iterator())
                .getResult();
    }

    public static int[] getFieldTypes(List<ExcelField> fields) {
        // Null or empty input gives an empty array.
        if (CollectionUtils.isEmpty(fields)) {
            return new int[0];
        }
        int[] fieldTypes = new int[fields.size()];
        IntStream.range(0, fields.size()).boxed().forEach(i -> fieldTypes[i] = fields.get(i).getFieldType());
        return fieldTypes;
    }

    public static boolean isFieldNameSame(ExcelField treatedField, ExcelField outputField) {
        return CompareUtils.isEqual(treatedField.getFieldName(), outputField.getFieldName());
    }

    public static boolean isFieldNameEmptyMatch(ExcelField treatedField, ExcelField outputField) {
        if (isFieldNameSame(treatedField, outputField)) {
            return true;
        }
        // Only a treated field with an empty origin name takes this path. For example,
        // BlankHeader2 against BI-Excel_Field2 gives the index 2 on both sides and matches, while
        // BlankHeader against 字段 gives an empty suffix on both sides.
        if (StringUtils.isEmpty(treatedField.getOriginName())) {
            String fieldName = treatedField.getFieldName();
            int headerLength = getBlankHeaderName().length();
            // The length check keeps substring from throwing on names shorter than the prefix.
            if (fieldName.length() >= headerLength) {
                String index = fieldName.substring(headerLength);
                String outputFieldName = outputField.getFieldName();
                String outputIndex = null;
                if (outputFieldName.contains(FORMER_BLANK_FIELD_NAME_US)) {
                    outputIndex = outputFieldName.substring(FORMER_BLANK_FIELD_NAME_US.length());
                } else if (outputFieldName.contains(FORMER_BLANK_FIELD_NAME_CN)) {
                    outputIndex = outputFieldName.substring(FORMER_BLANK_FIELD_NAME_CN.length());
                };
                return CompareUtils.isEqual(index, outputIndex);
            }
        }
        return false;
    }

    public static List<ExcelField> createFields(String[] columnNames, String[] treatedColumnNames, int[] columnTypes) {
        // The three arrays are read in parallel by index; the loop runs over treatedColumnNames,
        // so the other two must be at least as long.
        List<ExcelField> fields = new ArrayList<>();
        for (int i = 0; i < treatedColumnNames.length; i++) {
            fields.add(ExcelField.create(treatedColumnNames[i], columnNames[i], columnTypes[i]));
        }
        return fields;
    }

    public static List<ExcelField> createFields(ExcelData excelData) {
        String[] columnNames = excelData.getColumnNames();
        // Treatments run on the names exactly as ExcelData returns them; no trimming happens here.
        String[] treatedFieldNames = getTreatedFieldNames(columnNames);
        int[] fieldTypes = initFieldTypes(columnNames, excelData.getRowDataList());
        return createFields(columnNames, treatedFieldNames, fieldTypes);

    }

    public static String[] getTreatedFieldNames(String[] columnNames) {
        String[] result = columnNames;
        // Each treatment receives the previous one's output, so the list order decides the result.
        for (ExcelFieldNameTreatment treatment : TREATMENTS) {
            result = treatment.treat(result);
        }
        return result;
    }

    interface ExcelFieldNameTreatment {
        String[] treat(String[] inputNames);
    }

    /**
     * Blank replacement comes before deduplication so several blank headers end up distinct; for
     * example, two blanks become BlankHeader and BlankHeader1.
     */
    private static final List<ExcelFieldNameTreatment> TREATMENTS = getExcelFieldNameTreatments();

    private static final int UNIQUE_SUFFIX_STARTER = 1;
    private static final int UNIQUE_SUFFIX_MAX_TRY = 1000;
    private static final String FORMER_BLANK_FIELD_NAME_US = "BI-Excel_Field";
    private static final String FORMER_BLANK_FIELD_NAME_CN = "字段";

    private static String getBlankHeaderName() {
        return "BlankHeader";
    }

    @NotNull
    private static List<ExcelFieldNameTreatment> getExcelFieldNameTreatments() {
        return Arrays.asList(
                inputNames -> {
                    if (null == inputNames) {
                        return null;
                    }
                    int length = inputNames.length;
                    String[] result = new String[length];
                    IntStream.range(0, length).forEach(i -> {
                        String inputName = inputNames[i];
                        result[i] = StringUtils.isEmpty(inputName) ? getBlankHeaderName() : inputName;
                    });
                    return result;
                },
                new ExcelFieldNameTreatment() {
                    @Override
                    public String[] treat(String[] inputNames) {
                        if (null == inputNames) {
                            return null;
                        }
                        // The set lives for one treat call, so uniqueness is only checked among
                        // names of the same header row.
                        Set<String> names = new HashSet<>();
                        int length = inputNames.length;
                        String[] result = new String[length];
                        IntStream.range(0, length).forEach(i -> {
                            String inputName = inputNames[i];
                            result[i] = getUniqueFieldName(inputName, names);
                        });
                        return result;
                    }

                    // A suffixed name is checked against names already taken, including earlier
                    // suffixed ones: for a, a, a1 the output is a, a1, a11.
                    private String getUniqueFieldName(String name, Set<String> names) {
                        if (!names.contains(name)) {
                            names.add(name);
                            return name;
                        }
                        // Suffixes 1 through 999 are tried in order; if all are taken, the
                        // exception stops the whole treatment.
                        for (int i = UNIQUE_SUFFIX_STARTER; i < UNIQUE_SUFFIX_MAX_TRY; i++) {
                            String o = name + i;
                            if (!names.contains(o)) {
                                names.add(o);
                                return o;
                            }
                        }
                        throw new OutOfUniqueFieldTryException(name, UNIQUE_SUFFIX_MAX_TRY);
                    }
                }
        );
    }

    static class OutOfUniqueFieldTryException extends RuntimeEngineException {
        OutOfUniqueFieldTryException(String fieldName, int max) {
            super("out of max " + max + " try to get unique fieldname for: " + fieldName);
        }
    }

}
