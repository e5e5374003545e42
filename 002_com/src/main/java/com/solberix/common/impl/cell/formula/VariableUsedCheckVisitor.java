/*
 * Walks a parsed formula and records in one VariableUsedInfo how the keys of nameMap, the
 * generated ids, occur. A variable node adds its name to the used set, and a constant adds every
 * key its text contains, sorted by whether the constant is a string. Function nodes are only
 * descended into. The map is held by reference, and DirectFormulaExtractHelper passes its own map,
 * so the keys checked are whatever that map holds during the parse.
 */
package com.solberix.common.impl.cell.formula;

import com.solberix.api.criterion.utils.ValueTypeUtils;
import com.solberix.constant.Type;
import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;
import com.solberix.expression.impl.parse.visit.AbstractFormulaParserVisitor;
import com.solberix.utils.CompareUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VariableUsedCheckVisitor extends AbstractFormulaParserVisitor<Object, VariableUsedInfo> {

    private VariableUsedInfo result;
    /**
     * Only the keys are read here; the values are never consulted.
     */
    private Map<String, String> nameMap;


    public VariableUsedCheckVisitor(Map<String, String> nameMap) {
        this.nameMap = nameMap;
        result = new VariableUsedInfo();
    }


    @Override
    public Object visit(FunctionNode node) {
        for (int i = 0; i < node.getChildrenSize(); i++) {
            node.getChildrenNode(i).accept(this);
        }
        return null;
    }

    /**
     * Records the name as given, even when it is not a key of nameMap.
     */
    @Override
    public Object visit(VariableNode node) {
        addVariable(node.getName());
        return null;
    }

    @Override
    public Object visit(ConstantNode node) {
        addVariableInConstantWhenExist(node.getConstant());
        return null;
    }

    private boolean isStringValue(Object object) {
        return CompareUtils.isEqual(ValueTypeUtils.getFieldType(object), Type.String);
    }

    private void addVariable(String var) {
        result.addVariable(var);
    }

    /**
     * A string constant whose text contains two keys adds both to the string set; the same keys
     * inside a non-string constant go to the other set instead.
     */
    private void addVariableInConstantWhenExist(Object obj) {
        String str = obj.toString();
        List<String> vars = getVariableInString(str);
        if (isStringValue(obj)) {
            vars.forEach(
                    var -> result.addStringConstant(var)
            );
        } else {
            vars.forEach(
                    var -> result.addOtherConstant(var)
            );
        }
    }

    /**
     * Matching is by substring, so a key counts wherever it appears inside the constant's text.
     */
    private List<String> getVariableInString(String str) {
        return nameMap.keySet().stream().filter(str::contains).collect(Collectors.toList());
    }

    @Override
    public VariableUsedInfo getResult() {
        return result;
    }


}
