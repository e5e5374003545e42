/*
 * Rewrites one named function call. A call matches when its upper-cased name equals the name given
 * to the constructor. The call text is rebuilt from its node and a parameter array through the
 * shared formula creator. Helper methods find a quoted empty-string literal and turn it into null.
 * Subclasses pass their name to the constructor and implement update.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.expression.api.creator.FormulaCreator;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.utils.CompareUtils;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractFunctionUpdateStrategy implements FunctionUpdateStrategy {

    protected static final String NULL = "null";

    protected static final String DEFAULT_BOOL = "true";

    protected static final String EMPTY_STRING = "\"\"";

    private String functionName;

    public AbstractFunctionUpdateStrategy(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public boolean accept(String functionName) {
        // Only the incoming name is upper-cased, so the stored name must already be upper case:
        // with "IF" stored, "if", "If" and "IF" all match. A null incoming name throws
        // NullPointerException.
        return CompareUtils.isEqual(this.functionName, functionName.toUpperCase());
    }

    @NotNull
    protected String createNewFormula(FunctionNode functionNode, String[] paras) {
        return FormulaCreator.getInstance().create(functionNode, paras);
    }

    /**
     * Returns true when at least one argument is exactly the two-character literal "". With no
     * arguments it returns false.
     */
    protected boolean hasEmptyString(String... paras) {
        return Arrays.stream(paras).anyMatch(para -> {
            return CompareUtils.isEqual(EMPTY_STRING, para);
        });
    }

    /**
     * Only the exact literal "" becomes null. Every other text, including a quoted string with
     * content, comes back as it was.
     */
    protected String translateEmptyString(String para) {
        return CompareUtils.isEqual(EMPTY_STRING, para) ? NULL : para;
    }
}
