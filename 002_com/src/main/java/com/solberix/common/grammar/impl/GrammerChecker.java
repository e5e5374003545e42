/*
 * Single-step checker that takes one operator bean of type T and returns RESULT, or throws
 * GrammarCheckException.
 */
package com.solberix.common.grammar.impl;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;

public interface GrammerChecker<T extends OperatorBean, RESULT> {
    RESULT check(T bean) throws GrammarCheckException;
}
