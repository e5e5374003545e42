/*
 * Defines how one function call is rewritten. accept tests the call's name. update rebuilds the
 * call from its child texts and reports whether it changed.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.base.tuple.Pair;
import com.solberix.expression.impl.parse.node.FunctionNode;

import java.util.List;

public interface FunctionUpdateStrategy {
        boolean accept(String functionName);

        Pair<String, Boolean> update(FunctionNode functionNode, List<String> paras);
}
