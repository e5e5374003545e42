/*
 * Base for grammar compilers, fixing the GrammarCompiler result type to InvalidOperatorBean.
 */
package com.solberix.common.grammar.api.compiler;

import com.solberix.burger.api.bean.configuration.table.grammar.InvalidOperatorBean;
import com.solberix.common.grammar.api.GrammarCompiler;

public abstract class AbstractGrammarCompiler implements GrammarCompiler<InvalidOperatorBean> {
}
