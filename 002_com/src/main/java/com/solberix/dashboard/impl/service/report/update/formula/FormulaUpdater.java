/*
 * Rewrites formula text through the visitor using the IF and SWITCH strategies. update swaps field
 * ids for indexed placeholders, normalises the equal sign, parses the result, visits it, and swaps
 * the placeholders back. When nothing changed it returns the input untouched.
 * updateFormulaInFilter walks a filter tree and applies update in place to each formula filter,
 * using a function from the caller to pull the field ids out of each formula.
 */
package com.solberix.dashboard.impl.service.report.update.formula;

import com.solberix.api.criterion.visitor.formula.FormulaParserUtils;
import com.solberix.base.tuple.Pair;
import com.solberix.base.utils.DirectFormulaUtils;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.CombineFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.FormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;
import com.solberix.expression.api.Expressions;
import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class FormulaUpdater {

    public static String update(String formula, List<String> fieldIdsFromFormula) {
        String newFormula = formula;
        List<String> paras = new ArrayList<>();
        // replace field ids with indexed placeholders so the formula can be parsed
        for (int i = 0; i < fieldIdsFromFormula.size(); i++) {
            // Field i in the list becomes placeholder i, so the list order sets the mapping that
            // the restore loop uses again. String.replace swaps every occurrence, not just the
            // first.
            String fieldId = FormulaParserUtils.bracketsId(fieldIdsFromFormula.get(i));
            String id = FormulaParserUtils.makeId(String.valueOf(i));
            newFormula = newFormula.replace(fieldId, id);
            paras.add(id);
        }

        newFormula = DirectFormulaUtils.replaceEqualSign(newFormula);

        // The placeholders are given to the parser as the parameter names, so the field references
        // parse as variables.
        FormulaNode parse = Expressions.parser(newFormula, paras)
                .parse();

        Pair<String, Boolean> accept = parse.accept(new FormulaUpdateVisitor(
                CollectionUtils.list(new IFFunctionUpdateStrategy(), new SwitchFunctionUpdateStrategy())));
        // When no call was rewritten, the caller gets the exact input back. The equal-sign
        // replacement and the rebuilt text take effect only when a change happened.
        if (accept.getSecond()) {
            newFormula = accept.getFirst();
            // restore the original field ids
            for (int i = 0; i < fieldIdsFromFormula.size(); i++) {
                // Replaces each placeholder with the bracketed field id it stood for, reversing
                // the swap made before parsing.
                newFormula = newFormula.replace(FormulaParserUtils.makeId(String.valueOf(i)),
                        FormulaParserUtils.bracketsId(fieldIdsFromFormula.get(i)));
            }

            return newFormula;
        } else {
            return formula;
        }
    }

    public static void updateFormulaInFilter(Function<String, List<String>> formulaFunction, FilterBean filter) {
        // A missing filter is a no-op.
        if (Objects.isNull(filter)) {
            return;
        }
        // The visitor's return values are ignored; every change is made by setting the new formula
        // on the bean itself.
        filter.accept(new FilterBeanVisitor<FilterBean>() {
            @Override
            public FilterBean visit(CombineFilterBean combineFilterBean) {
                List<FilterBean> filterValue = combineFilterBean.getFilterValue();
                // Nested filters go back through this same visitor, so formula filters at any
                // depth of combined filters get updated.
                filterValue.forEach(filterBean -> {
                    FilterBean bean = filterBean.accept(this);
                });
                return combineFilterBean;
            }

            @Override
            public <VALUE> FilterBean visit(SingleFilterBean<VALUE> singleFilterBean) {

                return singleFilterBean;
            }

            @Override
            public FilterBean visit(EmptyFilterBean bean) {
                return bean;
            }

            @Override
            public FilterBean visit(FormulaFilterBean bean) {
                String formula = bean.getFilterValue();
                // Field ids are taken from the formula as stored, before it is rewritten.
                List<String> fieldIdsFromFormula = formulaFunction.apply(formula);
                String newFormula = update(formula, fieldIdsFromFormula);
                // The value is written back even when update returned the original string
                // unchanged.
                bean.setFilterValue(newFormula);
                return bean;
            }

            @Override
            public FilterBean visit(EmptyFormulaFilterBean bean) {
                return bean;
            }
        });

    }
}
