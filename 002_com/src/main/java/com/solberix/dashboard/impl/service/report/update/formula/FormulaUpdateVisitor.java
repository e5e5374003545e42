/*
 * Walks a parsed formula tree and rebuilds its text. Each node returns the text plus a flag saying
 * whether anything was rewritten. Constants and variables are printed back as they are, with
 * false. A function call first visits its children in order, then passes their texts to the first
 * strategy in the list that accepts its name, or to a new default strategy. A function's flag is
 * true when its own strategy or any descendant reported a change, so a change anywhere reaches the
 * root.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.base.tuple.Pair;
import com.solberix.constant.Type;
import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;
import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringEscapeUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormulaUpdateVisitor implements FormulaNodeVisitor<Pair<String, Boolean>> {

    private List<FunctionUpdateStrategy> strategies;

    public FormulaUpdateVisitor(List<FunctionUpdateStrategy> strategies) {
        this.strategies = strategies;
    }

    @Override
    public Pair<String, Boolean> visit(ConstantNode constantNode) {
        // String-typed constants are wrapped in quotes and escaped so the rebuilt text parses back
        // to the same literal. Any object that getValueTypeSimple does not recognise also counts
        // as String. Other constants are written with toString.
        if (CompareUtils.isEqual(Type.String, getValueTypeSimple(constantNode.getConstant()))) {
            return new Pair("\"" + StringEscapeUtils.escapeWithoutUnicode(constantNode.getConstant().toString()) + "\"", Boolean.FALSE);
        } else {
            return new Pair(constantNode.getConstant().toString(), Boolean.FALSE);

        }
    }

    @Override
    public Pair<String, Boolean> visit(VariableNode variableNode) {
        return new Pair(variableNode.getName(), Boolean.FALSE);
    }

    @Override
    public Pair<String, Boolean> visit(FunctionNode functionNode) {
        // The order of the list decides the strategy: the first one that accepts wins. When none
        // accepts, a fresh DefaultFunctionUpdateStrategy copies the call.
        FunctionUpdateStrategy functionUpdateStrategy = strategies.stream()
                .filter(strategy -> strategy.accept(functionNode.getName()))
                .findFirst().orElse(new DefaultFunctionUpdateStrategy());
        int childrenSize = functionNode.getChildrenSize();

        // collects whether any child formula was rewritten
        Set<Boolean> updateFlag = new HashSet<>();
        List<String> paras = new ArrayList<>();
        for (int i = 0; i < childrenSize; i++) {
            FormulaNode childrenNode = functionNode.getChildrenNode(i);
            // Children are rewritten before their parent, so the parent's strategy sees texts that
            // are already updated. For example, in IF(IF(a)) the inner call becomes IF(a, null,
            // null) before the outer call is checked.
            Pair<String, Boolean> accept = childrenNode.accept(this);
            updateFlag.add(accept.getSecond());
            paras.add(accept.getFirst());
        }
        Pair<String, Boolean> update = functionUpdateStrategy.update(functionNode, paras);
        // The set can hold only true and false, so contains(true) means at least one child
        // reported a change. A function with no children relies on its strategy's flag alone.
        return new Pair<>(update.getFirst(), update.getSecond() || updateFlag.contains(true));
    }

    /**
     * Reduces a constant's runtime value to a coarse type. Every Number maps to Double. The
     * java.sql types Time, Timestamp and Date map to Timestamp. Boolean maps to Bool. Everything
     * else, including null, maps to String.
     */
    static Type getValueTypeSimple(Object object) {
        if (object instanceof Integer) {
            return Type.Double;
        } else if (object instanceof Long) {
            return Type.Double;
        } else if (object instanceof Float) {
            return Type.Double;
        } else if (object instanceof Double) {
            return Type.Double;
        } else if (object instanceof Number) {
            return Type.Double;
        } else if (object instanceof Time) {
            return Type.Timestamp;
        } else if (object instanceof Timestamp) {
            return Type.Timestamp;
        } else if (object instanceof Date) {
            return Type.Timestamp;
        } else if (object instanceof Boolean) {
            return Type.Bool;
        } else if (object instanceof String) {
            return Type.String;
        } else {
            return Type.String;
        }
    }

}
