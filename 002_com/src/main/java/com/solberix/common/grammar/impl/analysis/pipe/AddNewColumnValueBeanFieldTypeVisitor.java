/*
 * Works out the integer type code of the column each add-column operator produces. Most operator
 * kinds return a fixed code. Time extraction derives its code from the unit through
 * AddColumnBeanTypeUtils. Expressions have the service validate the formula against the preceding
 * fields' id-to-type function and return the type it reports.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddColumnBeanTypeUtils;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.EmptyAddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.common.grammar.impl.exception.GrammarCheckFormulaException;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;

public class AddNewColumnValueBeanFieldTypeVisitor implements AddNewColumnValueBeanVisitor<Integer> {
    /**
     * Supplies the types of the fields available before this operator; consulted only when
     * checking formulas.
     */
    private GrammarCheckFieldService preFields;
    private GrammarPipeCheckConfigService service;

    AddNewColumnValueBeanFieldTypeVisitor(GrammarCheckFieldService preFields, GrammarPipeCheckConfigService service) {
        this.preFields = preFields;
        this.service = service;
    }

    @Override
    public Integer visit(EmptyAddNewColumnBean bean) {
        // 0 matches none of the DATE, STRING or NUMBER checks in FieldTypeChecker.
        return 0;
    }

    @Override
    public Integer visit(GetFieldTimeValueBean bean) {
        // bean.getValue() must be non-null here, unlike the null-tolerant dependency visitor.
        int unit = bean.getValue().getUnit();
        return AddColumnBeanTypeUtils.getColumnTypeByTimeGroup(unit);
    }

    @Override
    public Integer visit(AddExpressionValueBean bean) {
        try {
            FormulaValidationDTO validationBean = service.checkFormula(bean.getValue(), preFields.getFieldIdToTypeFunction());
            // Only a validation result of "valid" yields a type. Any other result, or a
            // FineEngineException (logged first), ends in GrammarCheckFormulaException, so callers
            // never receive a type for a rejected formula.
            if (CompareUtils.isEqual(validationBean.getValidation(), "valid")) {
                return validationBean.getType();
            }
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());

        }
        throw new GrammarCheckFormulaException("formula error");
    }

    @Override
    public Integer visit(TimeDiffValueBean bean) {
        // 32 is the code FieldTypeChecker.NUMBER accepts; rank and both cumulative operators
        // return the same code.
        return 32;
    }

    @Override
    public Integer visit(AddFieldRankColumnBean bean) {
        return 32;
    }

    @Override
    public Integer visit(AddAllValueColumnBean bean) {
        return 32;
    }

    @Override
    public Integer visit(AddAllAccumulativeValueBean bean) {
        return 32;
    }

    @Override
    public Integer visit(AddAutoGroupColumnBean bean) {
        // 16 is the code FieldTypeChecker.STRING accepts, returned for all three grouping
        // operators, numeric ones included.
        return 16;
    }

    @Override
    public Integer visit(AddNumberCustomGroupBean bean) {
        return 16;
    }

    @Override
    public Integer visit(AddStringCustomGroupValueBean bean) {
        return 16;
    }
}
