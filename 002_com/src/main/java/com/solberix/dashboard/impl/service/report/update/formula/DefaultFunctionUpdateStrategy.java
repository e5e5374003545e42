/*
 * Acts as the fallback strategy: it accepts every function name and rebuilds the call from the
 * parameter texts it is given.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.base.tuple.Pair;
import com.solberix.expression.api.creator.FormulaCreator;
import com.solberix.expression.impl.parse.node.FunctionNode;

import java.util.List;

public class DefaultFunctionUpdateStrategy implements FunctionUpdateStrategy {
    @Override
    public boolean accept(String functionName) {
        return true;
    }

    @Override
    public Pair<String, Boolean> update(FunctionNode functionNode, List<String> paras) {
        String newFormula = FormulaCreator.getInstance()
                .create(functionNode, paras.toArray(new String[]{}));
        // The false flag means this strategy never marks a formula as changed on its own. Only
        // rewritten children can do that.
        return new Pair(newFormula, false);
    }
}
