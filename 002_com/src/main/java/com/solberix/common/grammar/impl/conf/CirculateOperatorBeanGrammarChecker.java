/*
 * Checks the configuration of an operator that builds a hierarchy from fields: the show fields,
 * the id field and, for types other than 1, the parent id field are each looked up through the
 * field service. Results are collected in a map keyed by field id, so a field used in several
 * roles is reported once. The id checks run after the show-field checks, so their entry wins for a
 * shared id.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirculateOperatorBeanGrammarChecker extends AbstractConfOperatorBeanGrammarChecker<CirculateOneFieldBean> {


    public CirculateOperatorBeanGrammarChecker(GrammarCheckFieldService fieldService) {
        super(fieldService);
    }

    @Override
    public GrammarCheckResultBean check(CirculateOneFieldBean bean) {

        Map<String, MissFieldInfo> missFieldInfoMap = new HashMap<>();

        // A null bean or value yields an empty result rather than an error.
        if (null == bean || null == bean.getValue()) {
            //nothing to do
        } else {

            missFieldInfoMap.putAll(checkShowFields(bean));

            missFieldInfoMap.putAll(checkIdAndParentId(bean));
        }

        //init result

        GrammarCheckResultBean result = new GrammarCheckResultBean();

        //set miss field info

        result.getMissFieldInfo().addAll(missFieldInfoMap.values());

        return result;
    }


    private Map<String, MissFieldInfo> checkIdAndParentId(CirculateOneFieldBean bean) {
        Map<String, MissFieldInfo> missFieldInfos = new HashMap<>();


        String id = bean.getValue().getIdField();
        String parentId = bean.getValue().getParentIdField();


        // With type 1, only the id field is checked, using the not-string predicate, and the
        // parent id is ignored. Any other type checks both the id and the parent id with the date
        // predicate.
        if (isOneField(bean)) {
            missFieldInfos.putAll(checkMissingAndTypeById(id, isNotString()));
        } else {
            missFieldInfos.putAll(checkMissingAndTypeById(id, isDate()));
            missFieldInfos.putAll(checkMissingAndTypeById(parentId, isDate()));
        }
        return missFieldInfos;
    }

    private boolean isOneField(CirculateOneFieldBean circulateOneFieldBean) {
        return circulateOneFieldBean.getValue().getType() == 1;
    }

    private Map<String, MissFieldInfo> checkShowFields(CirculateOneFieldBean bean) {
        Map<String, MissFieldInfo> missFieldInfos = new HashMap<>();

        List<String> showFields = bean.getValue().getShowFields();
        if (CollectionUtils.isNotEmpty(showFields)) {
            for (String showField : showFields) {
                missFieldInfos.putAll(checkMissingAndTypeById(showField, isNotString()));
            }
        }

        return missFieldInfos;
    }
}
