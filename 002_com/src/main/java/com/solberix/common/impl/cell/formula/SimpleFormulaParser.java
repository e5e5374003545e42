/*
 * Runs an ExpressionParser and then returns the result gathered by the visitor it was given,
 * turning any failure into an ExpressionParseException. The caller supplies the parser and visitor
 * as a pair, as DirectFormulaExtractHelper does, and the visitor is read only after parse()
 * completes.
 */
package com.solberix.common.impl.cell.formula;

import com.solberix.exception.EngineException;
import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.parse.visit.AbstractFormulaParserVisitor;

public class SimpleFormulaParser<E,R> {

    private AbstractFormulaParserVisitor<E, R> visitor;
    private ExpressionParser expressionParser;


    public SimpleFormulaParser(ExpressionParser expressionParser, AbstractFormulaParserVisitor<E, R> visitor) {
        this.expressionParser = expressionParser;
        this.visitor = visitor;
    }

    /**
     * Either returns the visitor's result or throws, because both handlers always throw, so the
     * final return null is never reached.
     */
    public R parse() {
        try {
            expressionParser.parse();
             return visitor.getResult();
        } catch (EngineException e) {
            // Overload resolution picks the EngineException version, which rethrows a wrapped
            // ExpressionParseException as is; any other EngineException is wrapped, keeping its
            // message.
            dealWithException(e);
        } catch (Throwable t){
            dealWithException(t);
        }
        return null;
    }

    /**
     * Wraps any other throwable, errors included, and keeps its message; this method declares
     * nothing, so ExpressionParseException must be unchecked.
     */
    private void dealWithException(Throwable t) {
        throw new ExpressionParseException(t, t.getMessage());
    }

    /**
     * Unwraps a single level only: a cause that is itself an ExpressionParseException is rethrown
     * directly, so callers see the original parse error.
     */
    private void dealWithException(EngineException e) throws ExpressionParseException {
        if (e.getCause() != null && e.getCause() instanceof ExpressionParseException) {
            throw (ExpressionParseException) e.getCause();
        }
        throw new ExpressionParseException(e, e.getMessage());
    }

}
