/*
 * Pads IF calls to three arguments with null, and turns an empty-string literal in either branch
 * into null. Every such change is reported as an update.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.base.tuple.Pair;
import com.solberix.expression.impl.parse.node.FunctionNode;

import java.util.ArrayList;
import java.util.List;

public class IFFunctionUpdateStrategy extends AbstractFunctionUpdateStrategy {


    public IFFunctionUpdateStrategy() {
        super("IF");
    }

    @Override
    public Pair<String, Boolean> update(FunctionNode functionNode, List<String> paras) {
        // IF() becomes IF(true, null, null).
        if (paras.size() == 0) {
            return new Pair<>(createNewFormula(functionNode, new String[]{DEFAULT_BOOL, NULL, NULL}),
                    true);
        }
        List<String> newParas = new ArrayList<>();
        // IF(a) becomes IF(a, null, null).
        if (paras.size() == 1) {
            newParas.add(paras.get(0));
            newParas.add(NULL);
            newParas.add(NULL);
            return new Pair<>(createNewFormula(functionNode, newParas.toArray(new String[]{})),
                    true);
        }

        // IF(a, b) becomes IF(a, b, null). An empty string in b stays as it is here.
        if (paras.size() == 2) {
            newParas.add(paras.get(0));
            newParas.add(paras.get(1));
            newParas.add(NULL);
            return new Pair<>(createNewFormula(functionNode, newParas.toArray(new String[]{})),
                    true);
        }

        // Only the two branch arguments are checked; the condition is never translated. For
        // example, IF(c, "", x) becomes IF(c, null, x).
        if (paras.size() == 3 && hasEmptyString(paras.get(1), paras.get(2))) {
            newParas.add(paras.get(0));
            newParas.add(translateEmptyString(paras.get(1)));
            newParas.add(translateEmptyString(paras.get(2)));
            return new Pair<>(createNewFormula(functionNode, newParas.toArray(new String[]{})),
                    true);
        }

        // Four or more arguments, or three arguments with no empty branch, are rebuilt unchanged
        // and reported with false.
        return new Pair<>(createNewFormula(functionNode, paras.toArray(new String[]{})),
                false);
    }

}
