/*
 * Describes a column computed from a formula string, tagged EXPRESSION, together with a
 * string-to-string map kept beside it. Both are stored as given, have no setters, and drive
 * equality, hashing and toString.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

import java.util.Map;

public class ExpressionColumnInfo implements ColumnInfo {
    private String formula;
    /**
     * Held as the caller's map itself; later changes to that map change this object's equality and
     * hash.
     */
    private Map<String, String> keyMap;

    public ExpressionColumnInfo(String formula, Map<String, String> keyMap) {
        this.formula = formula;
        this.keyMap = keyMap;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.EXPRESSION;
    }

    public String getFormula() {
        return formula;
    }

    public Map<String, String> getKeyMap() {
        return keyMap;
    }

    @Override
    public boolean equals(Object obj) {
        // Formula and map must both match.
        return obj instanceof ExpressionColumnInfo &&
            AssistUtils.equals(formula, ((ExpressionColumnInfo) obj).formula) &&
            AssistUtils.equals(keyMap, ((ExpressionColumnInfo) obj).keyMap);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(formula, keyMap);
    }

    @Override
    public String toString() {
        // Gives text such as {"formula":"a+b","keyMap":{a=price, b=tax}}, the map in its own
        // toString form.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"formula\":\"").append(formula).append('\"');
        sb.append(",\"keyMap\":").append(keyMap);
        sb.append('}');
        return sb.toString();
    }
}
