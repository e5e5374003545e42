/*
 * Adapts the basic-table field comparison to the shared grammar check helper. It holds the engine
 * and configured field lists; when asked whether the table is in error, it runs the comparison on
 * them, records the result as an invalid operator entry and logs it when missing information was
 * found. The answer is that missing-information flag.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.common.grammar.impl.AbstractGrammarCheckHelper;

import java.util.List;

public class BasicTableGrammarCheckHelper extends AbstractGrammarCheckHelper {

    private BasicTableFieldGrammarChecker checker = new BasicTableFieldGrammarChecker();

    private List<FineBusinessField> engineFields;
    private List<FineBusinessField> confFields;

    public BasicTableGrammarCheckHelper(List<FineBusinessField> engineFields, List<FineBusinessField> confFields) {
        super(1);
        this.engineFields = engineFields;
        this.confFields = confFields;
    }


    @Override
    protected boolean checkTableIsError() {
        GrammarCheckResultBean checkResult = checker.check(engineFields, confFields);
        addInvalidOperatorBean(checkResult);
        if (checkResult.isMissInfo()) {
            logCheckResultBean(checkResult);
        }
        return checkResult.isMissInfo();
    }


}
