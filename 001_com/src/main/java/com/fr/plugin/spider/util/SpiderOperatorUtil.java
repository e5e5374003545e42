/*
 * Turns aggregation operator keys and table-type keys into localized labels, lists which operators
 * fit a field's data type, and converts stored condition values from text back into typed objects.
 * getOperators returns the same strings that operator2String and getOperatorMeanings accept, so
 * the key array and the label array stay index-aligned. convertType2Object relies on
 * CompareValueType codes to choose the conversion.
 */
package com.fr.plugin.spider.util;

import com.solberix.constant.Type;
import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.general.Inter;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;

import java.text.SimpleDateFormat;
import java.util.List;

public class SpiderOperatorUtil {
    /**
     * Evaluated once when the class loads, with the ascending label at index 0 and the descending
     * label at index 1.
     */
    public static final String[] ORDER_RULES = {Inter.getLocText("Fine-Plugin_Spider_Asc"),
            Inter.getLocText("Fine-Plugin_Spider_Desc")};

    /**
     * Keys match case-sensitively. max and min get date-specific labels when type is Type.Date,
     * and an unknown key returns null.
     */
    public static String operator2String(String operator, Type type) {
        switch (operator) {
            case "sum":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Sum");
            case "max":
                if (Type.Date.equals(type)) {
                    return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Max_Date");
                }
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Max");
            case "min":
                if (Type.Date.equals(type)) {
                    return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Min_Date");
                }
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Min");
            case "avg":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Avg");
            case "count":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Count");
            case "distinctCount":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_DisCount");
            case "append":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Append");
            case "variance":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Variance");
            case "median":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Median");
            case "standardDeviation":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_StandardDeviation");
            default:
                return null;
        }
    }

    /**
     * String fields get three operators and Date fields get four. Every other type, including
     * null, gets the nine numeric operators.
     */
    public static String[] getOperators(Type type) {
        if (Type.String.equals(type)) {
            return new String[]{"distinctCount", "count", "append"};
        } else if (Type.Date.equals(type)) {
            return new String[]{"distinctCount", "count", "max", "min"};
        } else {
            return new String[]{"sum", "avg", "max", "min", "distinctCount", "count", "variance", "median",
                    "standardDeviation"};
        }
    }

    /**
     * The result has the same length and order as operators, so the label at index i describes
     * operators[i]. Unrecognized keys leave null entries.
     */
    public static String[] getOperatorMeanings(String[] operators, Type type) {
        String[] operatorMeaning = new String[operators.length];
        for (int i = 0; i < operators.length; i++) {
            operatorMeaning[i] = operator2String(operators[i], type);
        }
        return operatorMeaning;
    }

    /**
     * Only the exact text DETAIL gives the detail label; any other text gets the group label.
     */
    public static String parseTableType(String type) {
        switch (type) {
            case "GROUP":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Group_Table");
            case "DETAIL":
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table");
            default:
                return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Group_Table");
        }
    }

    /**
     * Example: code 4 with "2" gives the Double 2.0, and code 1 with "2017-03-01" gives a Date for
     * that day. A number that fails to parse throws NumberFormatException to the caller.
     */
    public static Object convertType2Object(int valueType, String value) {
        switch (CompareValueType.fromInt(valueType)) {
            case DATE:
                try {
                    // A fresh formatter is created on each call, so no SimpleDateFormat instance,
                    // which is not thread-safe, is shared.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf.parse(value);
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error("Incorrect date format！");
                }
                // an unparsable date is treated as a parameter name
            case PARAMETER:
                return new Parameter(value);
            case BOOLEAN:
                // Boolean.valueOf yields true only for "true" in any letter case; every other
                // text, including null, gives false.
                return Boolean.valueOf(value);
            case NUMBER:
                return Double.parseDouble(value);
            case FORMULA:
                return new Formula(value);
            // STRING and unknown codes keep the text unchanged.
            default:
                return value;
        }
    }

    /**
     * Appends to the caller's list rather than replacing it, dropping the first character of each
     * related parameter name. If evaluation fails, the error is logged and the list keeps whatever
     * was added before the failure.
     */
    public static void evalFormulaParameter(List<String> parameterList, Formula formula) {
        try {
            String[] parameters = Calculator.relatedParameters(formula.getContent());
            for (String parameter : parameters) {
                parameterList.add(parameter.substring(1));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

    }
}
