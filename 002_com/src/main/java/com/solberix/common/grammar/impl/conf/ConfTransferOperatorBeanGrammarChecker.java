/*
 * Checks a transfer operator against the fields already held by the shared service. An item whose
 * id has no used field there is reported missing. For an item that is found, a new info is built
 * with the map key as its name and the item's own type. After every item, the service list is
 * rebuilt so these new infos replace the used infos with the same id, and unused infos are
 * dropped. Nothing is registered that was not already present.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ConfTransferOperatorBeanGrammarChecker extends AbstractConfOperatorBeanGrammarChecker<ConfTransferBean> {
    public ConfTransferOperatorBeanGrammarChecker(GrammarCheckFieldService fieldService) {
        super(fieldService);
    }

    @Override
    public GrammarCheckResultBean check(ConfTransferBean operatorBean) {
        GrammarCheckResultBean result = new GrammarCheckResultBean();
        // A null operator or value map gives an empty result and leaves the service unchanged.
        if (null == operatorBean || null == operatorBean.getValue()) {
            return result;
        }
        checkMissing(result, operatorBean);
        return result;
    }

    private void checkMissing(GrammarCheckResultBean result,
                              ConfTransferBean operatorBean) {
        List<MissFieldInfo> missedFields = new ArrayList<MissFieldInfo>();
        List<GrammarCheckFieldInfo> newFieldInfos = new ArrayList<>();
        for (Map.Entry<String, ConfTransferBeanItem> entry : operatorBean.getValue().entrySet()) {
            String key = entry.getKey();
            ConfTransferBeanItem beanItem = entry.getValue();

            // Returns the first info in the service list with this id, or null.
            GrammarCheckFieldInfo fieldInfo = fieldService.getFieldInfoByFieldId(beanItem.getId());
            // A field that is present but marked unused is treated the same as an absent one.
            if (fieldInfo == null || !fieldInfo.isUsed()) {
                missedFields.add(MissFieldInfo.createNormal(beanItem.getId(),
                        key,
                        beanItem.getType()));
            } else {
                // The field id stays the same so updateCurrentFields can match it, but the origin
                // ids are reset to just that id instead of being copied from the previous info.
                newFieldInfos.add(GrammarCheckFieldInfo.create(key,
                        beanItem.getId(),
                        beanItem.getType(),
                        new String[]{beanItem.getId()}));
            }
            // This runs inside the loop, so later items look up the list that earlier items
            // already rewrote. For example, a service holding used A (id a) and unused B, with
            // item key x and id a, becomes [x (id a)] and B is gone.
            fieldService.setFieldsInfos(updateCurrentFields(fieldService.getFieldsInfos(), newFieldInfos));
        }

        // Missing entries are appended to any the result already holds.
        result.getMissFieldInfo().addAll(missedFields);
    }

    private List<GrammarCheckFieldInfo> updateCurrentFields(List<GrammarCheckFieldInfo> preFieldInfos,
                                                            List<GrammarCheckFieldInfo> newFieldInfos) {
        List<GrammarCheckFieldInfo> currentFieldInfos = new ArrayList<>();
        // A null or empty previous list yields an empty list, which then becomes the service's
        // whole field list.
        if (CollectionUtils.isEmpty(preFieldInfos)) {
            return currentFieldInfos;
        }
        for (GrammarCheckFieldInfo fieldInfo : preFieldInfos) {
            // Unused infos are dropped here, so one transfer removes every unused field from the
            // service.
            if (!fieldInfo.isUsed()) {
                continue;
            }
            String preFieldId = fieldInfo.getFieldId();
            // When newFieldInfos holds several infos with the same id, the first one added wins.
            Optional<GrammarCheckFieldInfo> first = newFieldInfos.stream()
                    .filter(info -> CompareUtils.isEqual(info.getFieldId(), preFieldId)).findFirst();
            if (first.isPresent()) {
                currentFieldInfos.add(first.get());
            } else {
                currentFieldInfos.add(fieldInfo);
            }
        }
        return currentFieldInfos;
    }
}
