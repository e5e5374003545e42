/*
 * Base for operator grammar checks: subclasses walk operators in order, calling moveNext between
 * them and recording failures by position, while checkTableIsError computes the table verdict.
 * Both public queries run that computation lazily once and reuse it.
 */
package com.solberix.common.grammar.impl;

import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.InvalidOperatorBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;

import java.util.List;

public abstract class AbstractGrammarCheckHelper {
    protected GrammarCheckFieldService fieldService = new GrammarCheckFieldService();
    /**
     * One slot per operator; slots never written stay null in the returned list.
     */
    protected InvalidOperatorBean[] invalidOperatorBeans;
    private int currentIndex = 0;
    private boolean checked = false;
    private boolean isErrorTable = false;

    /**
     * Size should equal the operator count, since indexes past it throw
     * ArrayIndexOutOfBoundsException.
     */
    protected AbstractGrammarCheckHelper(int size) {
        invalidOperatorBeans = new InvalidOperatorBean[size];
    }

    protected void moveNext() {
        currentIndex++;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Records at the current position: with size 3 and two moveNext calls, the bean lands in slot
     * 2.
     */
    protected void addInvalidOperatorBean(GrammarCheckResultBean parseResult) {
        addInvalidOperatorBean(parseResult, currentIndex);
    }

    private void addInvalidOperatorBean(GrammarCheckResultBean parseResult, int index) {
        InvalidOperatorBean invalidOperatorBean = new InvalidOperatorBean();
        invalidOperatorBean.setIndex(index);
        invalidOperatorBean.setInvalidInfo(parseResult);
        // A second failure at the same index overwrites the first.
        invalidOperatorBeans[index] = invalidOperatorBean;
    }

    public boolean isErrorTable() throws FineGrammarCheckException {
        check();
        return isErrorTable;
    }

    public List<InvalidOperatorBean> getInvalidOperatorBeans() throws FineGrammarCheckException {
        check();
        return CollectionUtils.toList(invalidOperatorBeans);
    }

    /**
     * If checkTableIsError throws, checked stays false and the next query retries the computation.
     */
    private void check() throws FineGrammarCheckException {
        if (!checked) {
            isErrorTable = checkTableIsError();
            checked = true;
        }
    }

    protected abstract boolean checkTableIsError() throws FineGrammarCheckException;

    protected void logCheckResultBean(GrammarCheckResultBean grammarCheckResultBean) {
        String string = "";
        try {
            // On serialization failure the empty string is logged instead, so logging never
            // throws.
            string = BeanHelper.excludeNullMapper().writeValueAsString(grammarCheckResultBean);
        } catch (JsonProcessingException e) {
        }
        FineLoggerFactory.getLogger().debug("analysis table grammar check result is illegal, result bean: {}", string);
    }
}
