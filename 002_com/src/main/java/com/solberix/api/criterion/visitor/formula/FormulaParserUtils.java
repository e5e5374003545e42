package com.solberix.api.criterion.visitor.formula;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.utils.ValueTypeUtils;
import com.solberix.constant.Type;
import com.solberix.utils.CompareUtils;

import java.util.Map;

public class FormulaParserUtils {

    /**
     * Removes the last comma in the builder when size is positive, e.g. "a,b," becomes "a,b". It
     * removes the last comma wherever it sits, not only at the end, and the builder is changed in
     * place and returned.
     */
    public static StringBuilder dealWithFormula(StringBuilder formula, int size) {
        if (size > 0 && formula.toString().contains(",")) {
            formula.deleteCharAt(formula.lastIndexOf(","));
        }
        return formula;
    }

    /**
     * Wraps a number in dollar signs, e.g. 3 becomes "$3$".
     */
    public static String makeId(int num) {
        return "$" + num + "$";
    }

    public static String makeId(String column) {
        return "$" + column + "$";
    }

    /**
     * Wraps a column name as "${name}", e.g. "x" becomes "${x}".
     */
    public static String bracketsId(String column) {
        return "${" + column + "}";
    }

    /**
     * Values of type String are wrapped in double quotes and others are returned as their toString
     * text. The value must not be null, because toString is called on it first.
     */
    public static String createStringConstant(Object value) {
        String string = value.toString();
        Type fieldType = ValueTypeUtils.getFieldType(value);
        if (CompareUtils.isEqual(fieldType, Type.String)) {
            return "\"" + string + "\"";
        } else {
            return string;
        }
    }

    /**
     * Swaps each parameter key in the formula for the parameter's name, e.g. formula "a+b" with
     * a→"sum(x)", b→"max(y)" becomes "sum(x)+max(y)". Keys are matched literally in a single pass,
     * taking the longest key at each position, and inserted names are not searched again.
     */
    public static String replaceParas(String formula, Map<String, ? extends Projection> paras) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < formula.length()) {
            String match = null;
            for (String key : paras.keySet()) {
                if (!key.isEmpty() && formula.startsWith(key, i) && (match == null || key.length() > match.length())) {
                    match = key;
                }
            }
            if (match == null) {
                sb.append(formula.charAt(i++));
            } else {
                sb.append(paras.get(match).getName());
                i += match.length();
            }
        }
        return sb.toString();
    }
}
