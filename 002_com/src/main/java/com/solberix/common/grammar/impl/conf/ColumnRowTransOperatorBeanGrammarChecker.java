/*
 * Checks a column-to-row transform configuration. The according field and the field id are checked
 * by id, and each selected initial column is checked by its old value used as a field name; all
 * three use the date predicate. Entries are merged in a map keyed by field id, and a null bean or
 * value gives an empty result.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnInitalItem;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;

import java.util.HashMap;
import java.util.Map;

public class ColumnRowTransOperatorBeanGrammarChecker extends AbstractConfOperatorBeanGrammarChecker<ColumnRowTransBean> {

    public ColumnRowTransOperatorBeanGrammarChecker(GrammarCheckFieldService fieldService) {
        super(fieldService);
    }

    @Override
    public GrammarCheckResultBean check(ColumnRowTransBean bean) {
        GrammarCheckResultBean result = new GrammarCheckResultBean();

        if (null != bean && null != bean.getValue()) {
            Map<String, MissFieldInfo> missFieldInfoMap = new HashMap<>();

            missFieldInfoMap.putAll(checkMissingAndTypeById(bean.getValue().getAccordingField(), isDate()));

            missFieldInfoMap.putAll(checkMissingAndTypeById(bean.getValue().getFieldId(), isDate()));

            // Unselected initial columns are not checked, so a missing field among them goes
            // unreported.
            for (ColumnInitalItem initialField : bean.getValue().getInitialFields()) {
                if (initialField.isSelected()) {
                    missFieldInfoMap.putAll(checkMissingAndTypeByName(initialField.getOldValue(), isDate()));
                }
            }
            result.getMissFieldInfo().addAll(missFieldInfoMap.values());
        }
        return result;
    }
}
